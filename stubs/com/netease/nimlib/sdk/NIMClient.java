// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): the SDK's entry; it keeps the
// configuration it was started with.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private static SDKOptions options;

    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.options = options;
    }

    public static SDKOptions getOptions() {
        return options;
    }
}
