// Stand-in for the DCloud mini-program SDK (a host program, not rebuilt): the splash shown while a mini program starts.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid, String splashClass, String extraData);

    void onCloseSplash(ViewGroup parent);
}
