// Stand-in for a push SDK (a cloud service, not rebuilt): heytap push's start.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {
    public static boolean initialized;
    public static boolean debugMode;

    public static void init(Context context, boolean debug) {
        initialized = true;
        debugMode = debug;
    }
}
