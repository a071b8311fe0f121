/*
 * Bridges a Flutter method channel to the AMap location SDK and answers two calls: a one-shot
 * device location, and the straight-line distance between two coordinates. onAttachedToEngine must
 * run first, since it stores the binding and registers this object on the "YMapAPI" channel.
 * getLocation builds the location client lazily from the binding's application context and reuses
 * it afterwards. The listener hands each fix to reportLocation, which stops the client and answers
 * the pending call with a map of location fields. onDetachedFromEngine unregisters the handler and
 * destroys the client if one was made.
 */
package amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AMapLocationPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Set by onAttachedToEngine; the Dart side has to open a channel with the same name.
     */
    public MethodChannel channel;
    public FlutterPluginBinding flutterPluginBinding;

    /**
     * Called from the listener set in onMethodCall. It stops the client first so the request ends,
     * then replies with twelve keys taken straight from the fix, error fields included, so the
     * caller must check errorCode itself.
     */
    public static void reportLocation(AMapLocationPlugin plugin, MethodChannel.Result result, AMapLocation location) {
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNull(plugin.locationClient);
        plugin.locationClient.stopLocation();
        result.success(MapsKt.mapOf(new Pair[]{TuplesKt.to("errorCode", location.getErrorCode()), TuplesKt.to("errorInfo", location.getErrorInfo()), TuplesKt.to("longitude", location.getLongitude()), TuplesKt.to("latitude", location.getLatitude()), TuplesKt.to("address", location.getAddress()), TuplesKt.to("country", location.getCountry()), TuplesKt.to("province", location.getProvince()), TuplesKt.to("city", location.getCity()), TuplesKt.to("district", location.getDistrict()), TuplesKt.to("street", location.getStreet()), TuplesKt.to("citycode", location.getCityCode()), TuplesKt.to("adCode", location.getAdCode())}));
    }

    /**
     * Null until the first getLocation call creates it; it stays set, so later calls reuse the
     * same client.
     */
    @Nullable
    public AMapLocationClient locationClient;

    @Override
    public void onAttachedToEngine(@NotNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "flutterPluginBinding");
        this.flutterPluginBinding = flutterPluginBinding;
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "YMapAPI");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NotNull MethodCall call, @NotNull MethodChannel.Result result) {
        try {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(result, "result");
            Object arguments = call.arguments;
            // Arguments that are not a map leave this null, which only matters for
            // calculateLineDistance.
            Map<?, ?> map = arguments instanceof Map ? (Map<?, ?>) arguments : null;

            if (Intrinsics.areEqual(call.method, "getLocation")) {
                // Lazy setup: the option asks for a single fix, so each startLocation delivers one
                // location.
                if (locationClient == null) {
                    if (flutterPluginBinding == null) {
                        // Throws if the plugin was never attached, since the context comes from
                        // the binding.
                        Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                    }
                    Context applicationContext = flutterPluginBinding.getApplicationContext();
                    locationClient = new AMapLocationClient(applicationContext);
                    AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
                    aMapLocationClientOption.setOnceLocation(true);
                    locationClient.setLocationOption(aMapLocationClientOption);
                }
                // Each call installs a listener bound to its own result and replaces the one
                // before, so the next fix answers the most recent getLocation call.
                locationClient.setLocationListener(location -> AMapLocationPlugin.reportLocation(AMapLocationPlugin.this, result, location));
                locationClient.startLocation();
            } else if (Intrinsics.areEqual(call.method, "calculateLineDistance")) {
                Double startLongitude;
                Double startLatitude;
                Double endLongitude;
                Double endLatitude = null;
                Object value;
                String text;
                // Each coordinate goes through toString and parseDouble, so both the number 116.4
                // and the text "116.4" give 116.4; a missing key leaves the value null.
                if (map != null && (value = map.get("position_start_longitude")) != null && (text = value.toString()) != null) {
                    startLongitude = Double.parseDouble(text);
                } else {
                    startLongitude = null;
                }
                if (map != null && (value = map.get("position_start_latitude")) != null && (text = value.toString()) != null) {
                    startLatitude = Double.parseDouble(text);
                } else {
                    startLatitude = null;
                }
                if (map != null && (value = map.get("position_end_longitude")) != null && (text = value.toString()) != null) {
                    endLongitude = Double.parseDouble(text);
                } else {
                    endLongitude = null;
                }
                if (map != null && (value = map.get("position_end_latitude")) != null && (text = value.toString()) != null) {
                    endLatitude = Double.parseDouble(text);
                }
                // A missing coordinate fails here with a NullPointerException. Unparsable text has
                // already failed with a NumberFormatException in parseDouble. Both reach the catch
                // below.
                Intrinsics.checkNotNull(startLatitude);
                Intrinsics.checkNotNull(startLongitude);
                Intrinsics.checkNotNull(endLatitude);
                Intrinsics.checkNotNull(endLongitude);
                // LatLng takes latitude first, so the start point is (startLatitude,
                // startLongitude); the SDK's straight-line distance between the two points is the
                // reply.
                result.success(AMapUtils.calculateLineDistance(new LatLng(startLatitude, startLongitude), new LatLng(endLatitude, endLongitude)));
            } else {
                result.notImplemented();
            }
        } catch (Throwable thrown) {
            // Passes the throwable on unchanged, without sending an error through result.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDetachedFromEngine(@NotNull FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        if (channel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
        }
        // Detaching clears the handler so calls arriving after detach no longer reach this plugin,
        // and releases the location client.
        channel.setMethodCallHandler(null);
        // There is only a client to destroy if getLocation created one.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    // Rethrows any throwable unchanged, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
