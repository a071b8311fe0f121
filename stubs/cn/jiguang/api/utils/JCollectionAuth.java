// Stand-in for a push SDK (a cloud service, not rebuilt): JPush's switch for waking the app up.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    public static boolean autoWakeup = true;

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
