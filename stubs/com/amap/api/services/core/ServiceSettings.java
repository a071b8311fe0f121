// Stand-in for the AMap SDK (search services, not rebuilt): the services module's privacy consent.
package com.amap.api.services.core;

import android.content.Context;

public final class ServiceSettings {
    public static boolean privacyShown;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
