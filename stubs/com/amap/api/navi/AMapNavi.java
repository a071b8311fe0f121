// Stand-in for the AMap SDK (navigation, not rebuilt): drive route calculation from the platform's current location to the destination, and the
// navigation and voice state. Results arrive on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int ERROR_NO_START = 2;
    public static final int ERROR_BAD_DESTINATION = 3;
    private static AMapNavi instance;

    private Context context;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    public boolean innerVoice;
    public boolean speaking;
    public int naviType = -1;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (!NaviSetting.privacyAgreed) {
            throw new AMapException("privacy compliance not agreed: call NaviSetting.updatePrivacyAgree first");
        }
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setUseInnerVoice(boolean useInnerVoice, boolean callbackText) {
        // callbackText is ignored and nothing is spoken or sent as text. In the SDK, callbackText
        // decides whether navigation text reaches onGetNavigationText.
        innerVoice = useInnerVoice;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        Location start = AMapLocationClient.lastKnownLocation(context);
        NaviLatLng end = to == null || to.isEmpty() ? null : to.get(to.size() - 1);
        AMapCalcRouteResult result;
        if (start == null) {
            result = new AMapCalcRouteResult(ERROR_NO_START);
        } else if (end == null || Math.abs(end.getLatitude()) > 90 || Math.abs(end.getLongitude()) > 180) {
            result = new AMapCalcRouteResult(ERROR_BAD_DESTINATION);
        } else {
            result = new AMapCalcRouteResult(0);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                if (result.getErrorCode() == 0) {
                    listener.onCalculateRouteSuccess(result);
                } else {
                    listener.onCalculateRouteFailure(result);
                }
            }
        });
        return true;
    }

    public void startNavi(int naviType) {
        // Only the type is stored; no guidance runs and no listener callback follows. The SDK
        // starts real or emulated navigation and reports through the listeners.
        this.naviType = naviType;
    }

    public void stopNavi() {
        naviType = -1;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }
}
