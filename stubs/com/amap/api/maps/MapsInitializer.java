// Stand-in for the AMap SDK (map renderer and map services, not rebuilt): the maps module's key and privacy consent.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    public static String apiKey;
    public static boolean privacyShown;
    public static boolean privacyAgreed;

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
