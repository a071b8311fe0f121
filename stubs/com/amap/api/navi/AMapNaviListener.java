// Stand-in for the AMap SDK (navigation, not rebuilt): navigation events.
package com.amap.api.navi;

import com.amap.api.navi.model.*;

public interface AMapNaviListener {
    void onInitNaviFailure();
    void onInitNaviSuccess();
    void onStartNavi(int i);
    void onTrafficStatusUpdate();
    void onLocationChange(AMapNaviLocation aMapNaviLocation);
    void onGetNavigationText(int i, String s);
    void onGetNavigationText(String s);
    void onEndEmulatorNavi();
    void onArriveDestination();
    void onCalculateRouteFailure(int i);
    void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult);
    void onReCalculateRouteForYaw();
    void onReCalculateRouteForTrafficJam();
    void onArrivedWayPoint(int i);
    void onGpsOpenStatus(boolean b);
    void onNaviInfoUpdate(NaviInfo naviInfo);
    void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos);
    void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i);
    void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos);
    void showCross(AMapNaviCross aMapNaviCross);
    void hideCross();
    void showModeCross(AMapModelCross aMapModelCross);
    void hideModeCross();
    void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1);
    void showLaneInfo(AMapLaneInfo aMapLaneInfo);
    void hideLaneInfo();
    void onCalculateRouteSuccess(int[] ints);
    void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult);
    void notifyParallelRoad(int i);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos);
    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo);
    void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat);
    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo);
    void onGpsSignalWeak(boolean b);
    void onPlayRing(int i);
    void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData);
}
