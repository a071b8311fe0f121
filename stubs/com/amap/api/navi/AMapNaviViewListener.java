// Stand-in for the AMap SDK (navigation, not rebuilt): navigation view events.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();
    void onNaviCancel();
    boolean onNaviBackClick();
    void onNaviMapMode(int i);
    void onNaviTurnClick();
    void onNextRoadClick();
    void onScanViewButtonClick();
    void onLockMap(boolean b);
    void onNaviViewLoaded();
    void onMapTypeChanged(int i);
    void onNaviViewShowMode(int i);
}
