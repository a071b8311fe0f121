// Stand-in for the AMap SDK (navigation, not rebuilt): the navigation module's privacy consent.
package com.amap.api.navi;

import android.content.Context;

public final class NaviSetting {
    public static boolean privacyShown;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
