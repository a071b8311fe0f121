// Stand-in for the AMap SDK (search services, not rebuilt): drive routes computed from the given points: one path of ten legs along the great circle,
// its length in metres and its time at an urban 30 km/h. The result arrives on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final double METRES_PER_SECOND = 30 / 3.6;
    private static final int LEGS = 10;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            // Only the end points are kept. Mode, passed-by points, avoid polygons and the avoided
            // road are dropped, although the SDK's search honours them.
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
        if (!ServiceSettings.privacyAgreed) {
            throw new AMapException("privacy compliance not agreed: call ServiceSettings.updatePrivacyAgree first");
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        DriveRouteResult result = null;
        int code = AMapException.CODE_AMAP_INVALID_PARAMS;
        if (valid(from) && valid(to)) {
            List<LatLonPoint> points = new ArrayList<>();
            // No road is searched, unlike the SDK. The one step holds eleven points spaced evenly
            // in degrees between the ends, and 1000 m gives round(1000 / 8.33) = 120 s.
            for (int i = 0; i <= LEGS; i++) {
                double t = (double) i / LEGS;
                points.add(new LatLonPoint(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * t,
                        from.getLongitude() + (to.getLongitude() - from.getLongitude()) * t));
            }
            float metres = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                    new LatLng(to.getLatitude(), to.getLongitude()));
            DrivePath path = new DrivePath(Collections.singletonList(new DriveStep(points)), metres, Math.round(metres / METRES_PER_SECOND));
            result = new DriveRouteResult(Collections.singletonList(path));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        DriveRouteResult found = result;
        int errorCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(found, errorCode);
            }
        });
    }

    private static boolean valid(LatLonPoint point) {
        return point != null && Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180;
    }
}
