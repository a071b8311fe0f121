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

    /** A service of the SDK; the SDK must be configured first. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (options == null) {
            throw new IllegalStateException("SDK Uninitialized");
        }
        if (service == com.netease.nimlib.sdk.superteam.SuperTeamService.class) {
            return (T) com.netease.nimlib.sdk.superteam.MemorySuperTeamService.INSTANCE;
        }
        throw new IllegalArgumentException("no service " + service.getName());
    }

    public static SDKOptions getOptions() {
        return options;
    }
}
