/*
 * Forwards AMap user and camera events to Dart over the owning YMapView's method channel. Each
 * callback sends one method name with a map of "position_latitude" and "position_longitude" taken
 * from the event's coordinate. The two camera callbacks share the ignoreCameraEvents flag: both
 * drop events while it is set, and only the finish callback clears it, so every event up to and
 * including the first finished camera move goes unreported.
 */
package navview;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import io.flutter.plugin.common.MethodChannel;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MapEventListener implements AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnPOIClickListener, AMap.OnMyLocationChangeListener {
    @NotNull
    public final YMapView mapView;
    // The initial camera move after creation is not reported
    public boolean ignoreCameraEvents;

    /**
     * Starting with the flag set makes the first onCameraChangeFinish consume itself instead of
     * reaching Dart.
     */
    public MapEventListener(@NotNull YMapView yMapView) {
        this.mapView = yMapView;
        this.ignoreCameraEvents = true;
    }

    @Override
    public void onCameraChange(@Nullable final CameraPosition cameraPosition) {
        // While the flag is set, moves in progress are dropped but the flag stays set; only a
        // finished move clears it.
        if (this.ignoreCameraEvents) {
            return;
        }
        MethodChannel channel = this.mapView.getChannel();
        // Sends only the camera target, e.g. target (39.9, 116.4) becomes {position_latitude:
        // 39.9, position_longitude: 116.4}; zoom, tilt and bearing are not sent.
        channel.invokeMethod("onCameraMove", MapsKt.mapOf(TuplesKt.to("position_latitude", cameraPosition.target.latitude), TuplesKt.to("position_longitude", cameraPosition.target.longitude)));
    }

    @Override
    public void onCameraChangeFinish(@Nullable final CameraPosition cameraPosition) {
        if (this.ignoreCameraEvents) {
            this.ignoreCameraEvents = false;
            return;
        }
        MethodChannel channel = this.mapView.getChannel();
        channel.invokeMethod("onCameraMoveEnd", MapsKt.mapOf(TuplesKt.to("position_latitude", cameraPosition.target.latitude), TuplesKt.to("position_longitude", cameraPosition.target.longitude)));
    }

    @Override
    public void onMapClick(@Nullable final LatLng latLng) {
        MethodChannel channel = this.mapView.getChannel();
        channel.invokeMethod("onTap", MapsKt.mapOf(TuplesKt.to("position_latitude", latLng.latitude), TuplesKt.to("position_longitude", latLng.longitude)));
    }

    @Override
    public void onMapLongClick(@Nullable final LatLng latLng) {
        MethodChannel channel = this.mapView.getChannel();
        channel.invokeMethod("onLongPress", MapsKt.mapOf(TuplesKt.to("position_latitude", latLng.latitude), TuplesKt.to("position_longitude", latLng.longitude)));
    }

    @Override
    public void onMyLocationChange(@Nullable final Location location) {
        MethodChannel channel = this.mapView.getChannel();
        channel.invokeMethod("onLocationChanged", MapsKt.mapOf(TuplesKt.to("position_latitude", location.getLatitude()), TuplesKt.to("position_longitude", location.getLongitude())));
    }

    @Override
    public void onPOIClick(@Nullable final Poi poi) {
        MethodChannel channel = this.mapView.getChannel();
        // POI taps report the POI's own coordinate, not the touch point.
        channel.invokeMethod("onPoiTouched", MapsKt.mapOf(TuplesKt.to("position_latitude", poi.getCoordinate().latitude), TuplesKt.to("position_longitude", poi.getCoordinate().longitude)));
    }
}
