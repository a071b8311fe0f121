/*
 * Hosts an AMap navigation view as a Flutter platform view and drives driving navigation from Dart
 * method calls. The constructor opens a per-view method channel and takes the native view for the
 * creation parameter uniqueId from the shared ViewRegistry, creating and registering one while
 * under the MapViewLimits size. It then wires a NaviViewListener to that view and keeps the
 * AMapNavi instance for the context. onMethodCall computes a route and starts navigation, or stops
 * it; startNavi answers Dart later, from a one-shot navigation listener, once route calculation
 * reports back. Registered views outlive their controller, so reuse of a uniqueId decides which
 * view a controller shows.
 */
package navview;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mapconfig.MapViewLimits;

import kotlin.collections.CollectionsKt;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;
import java.util.Objects;

public final class NaviViewController implements PlatformView, MethodChannel.MethodCallHandler {
    @NonNull
    public final Context context;
    @NonNull
    public final MethodChannel channel;
    @NonNull
    public final NaviViewListener naviViewListener;
    /**
     * Either the registry's view for uniqueId, shared with any later controller using that id, or,
     * once the registry is full, a view held by this controller alone.
     */
    @NonNull
    public AMapNaviView naviView;
    /**
     * Comes from AMapNavi.getInstance(context), so navigation state, speech and listeners are
     * shared with every controller that uses that instance. setNavi swaps it for later calls.
     */
    @NonNull
    public AMapNavi navi;

    /**
     * Part of the channel name, so each platform view talks over its own channel.
     */
    public final int viewId;

    /**
     * Creation parameters from Dart; the constructor requires a non-null "uniqueId" entry and
     * throws NullPointerException without one.
     */
    @NonNull
    public final Map<?, ?> params;

    @NonNull
    public final BinaryMessenger messenger;


    public NaviViewController(
            @NonNull Context context,
            @NonNull BinaryMessenger messenger,
            int viewId,
            @NonNull Map<?, ?> params
    ) throws AMapException {
        super();
        this.context = context;
        this.messenger = messenger;
        this.viewId = viewId;
        this.params = params;

        // For example, view 3 uses the channel "YMapNaviView_3".
        channel = new MethodChannel(messenger, "YMapNaviView_" + viewId);
        naviViewListener = new NaviViewListener(this);

        channel.setMethodCallHandler(this);

        final String uniqueId = Objects.requireNonNull(params.get("uniqueId")).toString();
        // Create a new instance of the map view if the unique id isn't available, except of the case, when the amount of map views would be exceeded.
        // And the uniqueId isn't available yet.
        if (ViewRegistry.getViews().containsKey(uniqueId)) {
            // The view is about to be reused, so any navigation and speech still running on the
            // shared navigation instance are stopped first.
            AMapNavi.getInstance(context).stopSpeak();
            AMapNavi.getInstance(context).stopNavi();
        } else {
            // At the limit this controller shows a view of its own that is not registered.
            if (ViewRegistry.getViews().size() >= MapViewLimits.INSTANCE.getMaxSize()) {
                Log.e("YMap", "YMapNaviView create failed.The max size is " + MapViewLimits.INSTANCE.getMaxSize());
                // This unregistered view gets onCreate(null) right after construction, the same as
                // a newly registered one.
                naviView = new AMapNaviView(context, new AMapNaviViewOptions());
                naviView.onCreate(null);
            } else {
                AMapNaviViewOptions options = new AMapNaviViewOptions();
                ViewRegistry.getViews().put(uniqueId, new AMapNaviView(context, options));
                // onCreate runs only when a view is first registered; a reused view is not created
                // again.
                Objects.requireNonNull(ViewRegistry.getViews().get(uniqueId)).onCreate(null);
            }
        }
        // This lookup picks up the registered view in both the reuse and the new-registration
        // branches. In the limit branch it returns null, and the unregistered view set above
        // stays.
        AMapNaviView registeredView = ViewRegistry.getViews().get(uniqueId);
        if (registeredView != null) {
            naviView = registeredView;
        }
        // A reused view is given this controller's listener, so its cancel events now go to this
        // controller's channel.
        naviView.setAMapNaviViewListener(naviViewListener);

        navi = AMapNavi.getInstance(context);
        navi.setUseInnerVoice(true, true);
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }

    @NonNull
    public final MethodChannel getChannel() {
        return this.channel;
    }

    @NonNull
    public final BinaryMessenger getMessenger() {
        return this.messenger;
    }

    @NonNull
    public final Map<?, ?> getParams() {
        return this.params;
    }

    public final int getViewId() {
        return this.viewId;
    }

    @Override
    @NonNull
    public AMapNaviView getView() {
        // Returns the view chosen in the constructor, which may be shared through the registry.
        return naviView;
    }

    /**
     * The view stays in ViewRegistry, so a later controller with the same uniqueId picks it up
     * again. Calls on the channel no longer reach this controller.
     */
    @Override
    public void dispose() {
        channel.setMethodCallHandler(null);
    }

    @NonNull
    public final AMapNavi getNavi() {
        return this.navi;
    }

    public final void setNavi(@NonNull AMapNavi navi) {
        this.navi = navi;
    }

    @Override
    public void onMethodCall(
            @NonNull MethodCall call,
            @NonNull MethodChannel.Result result
    ) {

        // Arguments that are not a map count as no arguments, so startNavi then fails on the
        // missing coordinates.
        final Map<?, ?> params = call.arguments instanceof Map<?, ?> ? (Map<?, ?>) call.arguments : null;
        if (call.method == null) {
            result.notImplemented();
            return;
        }
        switch (call.method) {
            case "startNavi":
                Double longitude;
                Double latitude;
                if (params != null && (params.get("position_longitude") != null)) {
                    // Values are read through toString, so both numbers and numeric strings are
                    // accepted; a non-numeric value throws NumberFormatException.
                    longitude = Double.parseDouble(Objects.requireNonNull(params.get("position_longitude")).toString());
                }
                else {
                    longitude = null;
                }

                if (params != null && (params.get("position_latitude") != null)){
                    latitude = Double.parseDouble(Objects.requireNonNull(params.get("position_latitude")).toString());
                }
                else {
                    latitude = null;
                }

                // A missing coordinate throws NullPointerException here, before a listener is added.
                // NaviLatLng takes latitude before longitude.
                NaviLatLng end = new NaviLatLng(Objects.requireNonNull(latitude), Objects.requireNonNull(longitude));
                // The listener is added before route calculation begins, so it is in place when
                // the calculation reports back. It answers result once, from whichever
                // AMapCalcRouteResult callback fires, and then removes itself; every other
                // callback does nothing. Each listener on the shared instance sees every route
                // result, so two overlapping startNavi calls are both answered by the first
                // result.
                navi.addAMapNaviListener(new AMapNaviListener() {
                    @Override
                    public void onInitNaviFailure() {

                    }

                    @Override
                    public void onInitNaviSuccess() {

                    }

                    @Override
                    public void onStartNavi(int i) {
                    }

                    @Override
                    public void onTrafficStatusUpdate() {

                    }

                    @Override
                    public void onLocationChange(@Nullable AMapNaviLocation aMapNaviLocation) {

                    }

                    @Override
                    public void onGetNavigationText(int i, @Nullable String s) {

                    }

                    @Override
                    public void onGetNavigationText(@Nullable String s) {

                    }

                    @Override
                    public void onEndEmulatorNavi() {

                    }

                    @Override
                    public void onArriveDestination() {

                    }

                    @Override
                    public void onCalculateRouteFailure(int i) {

                    }

                    @Override
                    public void onCalculateRouteFailure(@Nullable AMapCalcRouteResult aMapCalcRouteResult) {
                        // Failure is reported to Dart as false. Removal goes through getNavi(),
                        // that is, whichever instance the field holds when the callback runs.
                        result.success(false);
                        getNavi().removeAMapNaviListener(this);
                    }

                    @Override
                    public void onReCalculateRouteForYaw() {

                    }

                    @Override
                    public void onReCalculateRouteForTrafficJam() {

                    }

                    @Override
                    public void onArrivedWayPoint(int i) {

                    }

                    @Override
                    public void onGpsOpenStatus(boolean b) {

                    }

                    @Override
                    public void onNaviInfoUpdate(@Nullable NaviInfo naviInfo) {

                    }

                    @Override
                    public void updateCameraInfo(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {

                    }

                    @Override
                    public void updateIntervalCameraInfo(@Nullable AMapNaviCameraInfo aMapNaviCameraInfo, @Nullable AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

                    }

                    @Override
                    public void onServiceAreaUpdate(@Nullable AMapServiceAreaInfo[] aMapServiceAreaInfos) {

                    }

                    @Override
                    public void showCross(@Nullable AMapNaviCross aMapNaviCross) {

                    }

                    @Override
                    public void hideCross() {

                    }

                    @Override
                    public void showModeCross(@Nullable AMapModelCross aMapModelCross) {

                    }

                    @Override
                    public void hideModeCross() {

                    }

                    @Override
                    public void showLaneInfo(@Nullable AMapLaneInfo[] aMapLaneInfos, @Nullable byte[] bytes, @Nullable byte[] bytes1) {

                    }

                    @Override
                    public void showLaneInfo(@Nullable AMapLaneInfo aMapLaneInfo) {

                    }

                    @Override
                    public void hideLaneInfo() {

                    }

                    @Override
                    public void onCalculateRouteSuccess(@Nullable int[] ints) {

                    }

                    @Override
                    public void onCalculateRouteSuccess(@Nullable AMapCalcRouteResult aMapCalcRouteResult) {
                        // Navigation and speech are started before true is sent, so the Dart call
                        // completes only after navigation has been started.
                        getNavi().startNavi(1);
                        getNavi().startSpeak();
                        result.success(true);
                        getNavi().removeAMapNaviListener(this);
                    }

                    @Override
                    public void notifyParallelRoad(int i) {

                    }

                    @Override
                    public void OnUpdateTrafficFacility(@Nullable AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

                    }

                    @Override
                    public void OnUpdateTrafficFacility(@Nullable AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

                    }

                    @Override
                    public void updateAimlessModeStatistics(@Nullable AimLessModeStat aimLessModeStat) {

                    }

                    @Override
                    public void updateAimlessModeCongestionInfo(@Nullable AimLessModeCongestionInfo aimLessModeCongestionInfo) {

                    }

                    @Override
                    public void onGpsSignalWeak(boolean b) {

                    }

                    @Override
                    public void onPlayRing(int i) {

                    }

                    @Override
                    public void onNaviRouteNotify(@Nullable AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

                    }
                });

                // The single destination is the only point given. The outcome arrives only through
                // the listener above, which is what completes result.
                navi.calculateDriveRoute(CollectionsKt.listOf(end), null, 10);
                break;

            case "stopNavi":
                // Stops speech and navigation on the shared instance, so a route started by
                // another controller using that instance also ends.
                navi.stopSpeak();
                navi.stopNavi();
                result.success(null);
                break;

            case "dispose":
                // Unlike dispose(), this leaves the channel handler and the registered view in
                // place and only halts navigation.
                navi.stopSpeak();
                navi.stopNavi();
                result.success(null);
                break;

            default:
                // Unknown method names get notImplemented, the same as a null method above.
                result.notImplemented();
                break;
        }
    }
}
