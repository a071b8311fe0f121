/*
 * Receives events from the navigation view. It forwards only the user's cancel to Dart, as an
 * "onNaviCancel" call with no arguments on the owning controller's channel. Every other event is
 * ignored, and back clicks return false.
 */
package navview;

import com.amap.api.navi.AMapNaviViewListener;

import androidx.annotation.NonNull;

public final class NaviViewListener implements AMapNaviViewListener {
    @NonNull
    public final NaviViewController controller;

    /**
     * Holds the controller whose channel receives this view's cancel events.
     */
    public NaviViewListener(@NonNull NaviViewController naviViewController) {
        super();
        controller = naviViewController;
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        controller.getChannel().invokeMethod("onNaviCancel", null);
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }
}
