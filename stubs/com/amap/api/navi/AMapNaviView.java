// Stand-in for the AMap SDK (navigation, not rebuilt): the navigation view, a plain View; its exit button is pressed through pressCancel.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context, AMapNaviViewOptions options) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void pressCancel() {
        if (listener != null) {
            listener.onNaviCancel();
        }
    }
}
