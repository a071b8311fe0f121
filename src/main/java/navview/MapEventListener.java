package navview;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import dm.m1_2;

import gm.a1_2;

import pk.l_2;

/**
 * Forwards map events as calls on the owning view's channel. Each call carries the event's
 * latitude and longitude.
 */
public final class MapEventListener implements AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnPOIClickListener, AMap.OnMyLocationChangeListener {
    @jp.d_2
    public final YMapView mapView;
    // The initial camera move after creation is not reported
    public boolean ignoreCameraEvents;

    public MapEventListener(@jp.d_2 YMapView yMapView) {
        this.mapView = yMapView;
        this.ignoreCameraEvents = true;
    }

    @Override
    public void onCameraChange(@jp.e_2 final CameraPosition cameraPosition) {
        // Moves during the initial camera change are dropped as well, until the first finish
        // arrives.
        if (this.ignoreCameraEvents) {
            return;
        }
        l_2 channel = this.mapView.getChannel();
        channel.c("onCameraMove", a1_2.W(m1_2.a("position_latitude", cameraPosition.target.latitude), m1_2.a("position_longitude", cameraPosition.target.longitude)));
    }

    @Override
    public void onCameraChangeFinish(@jp.e_2 final CameraPosition cameraPosition) {
        // The first finish only clears the flag and is not reported. Every later move and finish
        // is sent.
        if (this.ignoreCameraEvents) {
            this.ignoreCameraEvents = false;
            return;
        }
        l_2 channel = this.mapView.getChannel();
        channel.c("onCameraMoveEnd", a1_2.W(m1_2.a("position_latitude", cameraPosition.target.latitude), m1_2.a("position_longitude", cameraPosition.target.longitude)));
    }

    @Override
    public void onMapClick(@jp.e_2 final LatLng latLng) {
        l_2 channel = this.mapView.getChannel();
        channel.c("onTap", a1_2.W(m1_2.a("position_latitude", latLng.latitude), m1_2.a("position_longitude", latLng.longitude)));
    }

    @Override
    public void onMapLongClick(@jp.e_2 final LatLng latLng) {
        l_2 channel = this.mapView.getChannel();
        channel.c("onLongPress", a1_2.W(m1_2.a("position_latitude", latLng.latitude), m1_2.a("position_longitude", latLng.longitude)));
    }

    @Override
    public void onMyLocationChange(@jp.e_2 final Location location) {
        l_2 channel = this.mapView.getChannel();
        channel.c("onLocationChanged", a1_2.W(m1_2.a("position_latitude", location.getLatitude()), m1_2.a("position_longitude", location.getLongitude())));
    }

    @Override
    public void onPOIClick(@jp.e_2 final Poi poi) {
        l_2 channel = this.mapView.getChannel();
        channel.c("onPoiTouched", a1_2.W(m1_2.a("position_latitude", poi.getCoordinate().latitude), m1_2.a("position_longitude", poi.getCoordinate().longitude)));
    }
}
