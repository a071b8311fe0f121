/*
 * Drives the map plugin through its channels and platform views as Dart would, then inspects the
 * map, navigation and location objects behind them. Each test starts from a fresh launch with the
 * privacy flags cleared and the static map view registry emptied, so it sees only its own views
 * and must call init itself. Calls from native code into Dart collect in toDart as "channel.method
 * json" strings, so events can be checked in order.
 */
package com.almefen.petmall;

import static com.almefen.petmall.DartRunner.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;

import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import navview.ViewRegistry;
import navview.YMapView;
import navview.YMapViewRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map plugin's channels and platform views, called as the Dart side calls them. */
@RunWith(RobolectricTestRunner.class)
public class MapPluginTest {
    private MainActivity activity;
    private PlatformViewsController views;
    private final List<String> toDart = new ArrayList<>();

    @Before
    public void start() {
        // The privacy flags are static, so an earlier test's init would otherwise leave them set
        // and the before-init checks would not hold.
        MapsInitializer.privacyAgreed = AMapLocationClient.privacyAgreed = NaviSetting.privacyAgreed = ServiceSettings.privacyAgreed = false;
        // The registry outlives a test; leftover views would count toward the limit of five in
        // mapViewLimitHolds.
        YMapViewRegistry.getMapViews().clear();
        activity = DartRunner.launch(new Intent());
        views = activity.getFlutterEngine().getPlatformViewsController();
        DartRunner.executor(activity).setDartSide((channel, call, reply) -> toDart.add(channel + "." + call.method + " " + DartRunner.toJson(call.arguments)));
        // Clearing after the hook is set leaves only calls caused by the test's own actions.
        toDart.clear();
    }

    /**
     * Before this, getLocation is not implemented, addRoute draws nothing and a navigation view
     * cannot be created.
     */
    private void init() {
        assertEquals("success", call(activity, "YMapSDK", "init", Map.of("appKey", "key-1")).kind);
    }

    @Test
    public void extsAndSdkInit() {
        assertEquals("Android 15", call(activity, "flutter_mzq_exts", "getPlatformVersion", null).value);
        assertEquals("notImplemented", call(activity, "flutter_mzq_exts", "other", null).kind);
        init();
        assertEquals("key-1", MapsInitializer.apiKey);
        // init stores the appKey as the maps API key and marks privacy as both shown and agreed
        // for all four SDK parts.
        assertTrue(MapsInitializer.privacyShown && MapsInitializer.privacyAgreed && AMapLocationClient.privacyAgreed
                && NaviSetting.privacyAgreed && ServiceSettings.privacyAgreed);
        assertEquals("notImplemented", call(activity, "YMapSDK", "other", null).kind);
    }

    @Test
    public void locationAndDistance() {
        assertEquals("notImplemented", call(activity, "YMapAPI", "getLocation", null).kind);
        init();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(1);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A known fix is not enough: without the fine location permission, the reply carries
        // errorCode 12 instead of coordinates.
        assertEquals(12, ((Map<?, ?>) call(activity, "YMapAPI", "getLocation", null).value).get("errorCode"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once the permission is granted, the same fix comes back with errorCode 0, its
        // coordinates and an address key.
        Map<?, ?> location = (Map<?, ?>) call(activity, "YMapAPI", "getLocation", null).value;
        assertEquals(0, location.get("errorCode"));
        assertEquals(31.2304, location.get("latitude"));
        assertEquals(121.4737, location.get("longitude"));
        assertTrue(location.containsKey("address"));

        // The end longitude is the text "116.0", and the test expects it to be read as a number.
        // The points are one degree of latitude apart, about 6371 km × π/180 ≈ 111195 m, checked
        // within 100 m.
        Map<String, Object> points = new HashMap<>(Map.of("position_start_longitude", 116.0, "position_start_latitude", 39.0,
                "position_end_longitude", "116.0", "position_end_latitude", 40.0));
        assertEquals(111195f, (Float) call(activity, "YMapAPI", "calculateLineDistance", points).value, 100f);
        // With one coordinate missing, the handler replies with an error instead of a distance.
        points.remove("position_end_latitude");
        assertEquals("error", call(activity, "YMapAPI", "calculateLineDistance", points).kind);
    }

    @Test
    public void markerTemplatesBecomeIcons() {
        init();
        YMapView map = mapView("m1");
        // Each of these five templates yields a marker id and one marker on the map.
        for (String template : new String[]{"marker_pet_start", "marker_pet_end", "marker_default", "marker_start", "marker_end"}) {
            assertNotNull(template, addMarker(map, template, Map.of()));
        }
        assertEquals(5, map.getMap2().markers.size());
        // An unknown template returns no id and adds no marker, so the taxi marker below is the
        // sixth, at index 5.
        assertNull(addMarker(map, "marker_unknown", Map.of()));

        // The taxi template fills its tip box from tipKey: top1 shows "3 min", and the absent top2
        // shows the text "null".
        addMarker(map, "marker_taxi", Map.of("tipKey", Map.of("top1", "3 min", "bottom1", "1.2 km")));
        View taxi = map.getMap2().markers.get(5).icon.view;
        assertEquals(View.VISIBLE, taxi.findViewById(R.id.content_ly).getVisibility());
        assertEquals("3 min", ((TextView) taxi.findViewById(R.id.tv_top1)).getText().toString());
        assertEquals("null", ((TextView) taxi.findViewById(R.id.tv_top2)).getText().toString());
        // Without tipKey, the tip box of the seventh marker is hidden.
        addMarker(map, "marker_taxi", Map.of());
        assertEquals(View.GONE, map.getMap2().markers.get(6).icon.view.findViewById(R.id.content_ly).getVisibility());
    }

    @Test
    public void mapViewDrawsAndReportsEvents() {
        // A view made before init still replies success to addRoute but draws no polyline.
        YMapView beforeInit = mapView("m0");
        assertEquals("success", callMap(beforeInit, "addRoute", route(39.0, 116.0, 39.1, 116.1)).kind);
        assertTrue(beforeInit.getMap2().polylines.isEmpty());

        init();
        YMapView view = mapView("m1");
        AMap map = view.getMap2();
        // The zoom comes from the creation params, where the longitude is given as the text
        // "116.39".
        assertEquals(14f, map.getCameraPosition().zoom, 0f);
        // 0.1 degree of latitude is about 11119.5 m. A duration near 1334 s matches about 8.33
        // m/s, or 30 km/h, and the route is drawn as 11 points.
        Map<?, ?> route = (Map<?, ?>) callMap(view, "addRoute", route(39.0, 116.0, 39.1, 116.0)).value;
        assertEquals(11119.5, (Double) route.get("distance"), 10);
        assertEquals(1334.0, (Double) route.get("duration"), 1);
        assertEquals(route.get("id"), map.polylines.get(0).getId());
        assertEquals(11, map.polylines.get(0).points.size());

        Map<String, Object> line = route(39.0, 116.0, 39.0, 116.1);
        line.put("isDottedLine", 1);
        Object lineId = callMap(view, "addLine", line).value;
        assertTrue(map.polylines.get(1).dottedLine);
        Object markerId = addMarker(view, "marker_default", Map.of());
        // Each remove takes the id its add returned; afterwards no polyline or marker is left.
        callMap(view, "removeLine", Map.of("id", lineId));
        callMap(view, "removeRoute", Map.of("id", route.get("id")));
        callMap(view, "removeMarker", Map.of("id", markerId));
        assertTrue(map.polylines.isEmpty() && map.markers.isEmpty());

        // Unanimated and animated moves alike report onCameraMove and then onCameraMoveEnd, as the
        // expected list shows.
        assertEquals("success", callMap(view, "moveCamera", new HashMap<>(Map.of("position_longitude", 116.1, "position_latitude", 39.1, "animated", false))).kind);
        callMap(view, "moveCamera", new HashMap<>(Map.of("position_longitude", 116.2, "position_latitude", 39.2, "animated", true)));
        assertEquals(39.2, map.getCameraPosition().target.latitude, 0);
        // These act on the map as a user would, and each must produce one Dart event on the view's
        // channel.
        map.tap(new LatLng(1, 2));
        map.longPress(new LatLng(3, 4));
        map.touchPoi(new Poi("park", new LatLng(5, 6), "p1"));
        Location here = new Location("gps");
        here.setLatitude(7);
        here.setLongitude(8);
        map.changeMyLocation(here);
        // Each map view talks on its own channel, "YMapView_" plus its view id, and the JSON
        // writes whole doubles such as 1.0 as 1.
        String channel = "YMapView_" + view.getViewId();
        assertEquals(List.of(channel + ".onCameraMove {\"position_latitude\":39.1,\"position_longitude\":116.1}",
                channel + ".onCameraMoveEnd {\"position_latitude\":39.1,\"position_longitude\":116.1}",
                channel + ".onCameraMove {\"position_latitude\":39.2,\"position_longitude\":116.2}",
                channel + ".onCameraMoveEnd {\"position_latitude\":39.2,\"position_longitude\":116.2}",
                channel + ".onTap {\"position_latitude\":1,\"position_longitude\":2}",
                channel + ".onLongPress {\"position_latitude\":3,\"position_longitude\":4}",
                channel + ".onPoiTouched {\"position_latitude\":5,\"position_longitude\":6}",
                channel + ".onLocationChanged {\"position_latitude\":7,\"position_longitude\":8}"), toDart);

        addMarker(view, "marker_default", Map.of());
        // dispose removes the markers still on the map; the channel keeps answering afterwards,
        // with notImplemented for unknown methods.
        assertEquals("success", callMap(view, "dispose", null).kind);
        assertTrue(map.markers.isEmpty());
        assertEquals("notImplemented", callMap(view, "other", null).kind);
    }

    @Test
    public void mapViewLimitHolds() {
        init();
        for (int i = 0; i < 5; i++) {
            mapView("limit" + i);
        }
        // Asking again for uniqueId limit0 returns the view already registered rather than a new
        // one.
        assertSame(YMapViewRegistry.getMapViews().get("limit0"), mapView("limit0").getView());
        // A sixth uniqueId gets a view outside the registry, which still handles calls while the
        // registry stays at five.
        YMapView beyond = mapView("limit5");
        assertFalse(YMapViewRegistry.getMapViews().containsValue(beyond.getView()));
        assertEquals("success", callMap(beyond, "addLine", route(39.0, 116.0, 39.0, 116.1)).kind);
        assertEquals(5, YMapViewRegistry.getMapViews().size());

        // Navigation views have their own registry with the same cap: six creations, each with a
        // view, leave five entries.
        ViewRegistry.getViews().clear();
        for (int i = 0; i < 6; i++) {
            assertNotNull(views.getView(views.createView(activity, "YMapNaviView", Map.of("uniqueId", "navi" + i))).getView());
        }
        assertEquals(5, ViewRegistry.getViews().size());
    }

    @Test
    public void naviStartsAfterRouteAndReportsCancel() throws Exception {
        // Creating a navigation view before init throws.
        assertThrows(IllegalStateException.class, () -> views.createView(activity, "YMapNaviView", Map.of("uniqueId", "n1")));
        init();
        int id = views.createView(activity, "YMapNaviView", Map.of("uniqueId", "n1"));
        String channel = "YMapNaviView_" + id;
        Map<String, Object> destination = Map.of("position_longitude", 116.4, "position_latitude", 39.9);
        // With no known location, navigation cannot start and the reply is false.
        assertEquals(false, call(activity, channel, "startNavi", destination).value);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.8);
        fix.setLongitude(116.3);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Once a last known fix exists, startNavi returns true, sets navigation type 1 and turns
        // on speech with the inner voice.
        assertEquals(true, call(activity, channel, "startNavi", destination).value);
        AMapNavi navi = AMapNavi.getInstance(activity);
        assertEquals(1, navi.naviType);
        assertTrue(navi.speaking && navi.innerVoice);
        // stopNavi resets the type to -1 and stops speech.
        assertEquals("success", call(activity, channel, "stopNavi", null).kind);
        assertEquals(-1, navi.naviType);
        assertFalse(navi.speaking);

        ((AMapNaviView) views.getView(id).getView()).pressCancel();
        // Pressing cancel on the navigation view sends onNaviCancel with null arguments, and this
        // is the only call to Dart.
        assertEquals(List.of(channel + ".onNaviCancel null"), toDart);
        assertEquals("notImplemented", call(activity, channel, "other", null).kind);
        assertEquals("success", call(activity, channel, "dispose", null).kind);
    }

    private YMapView mapView(String uniqueId) {
        // Both position values and zoom 14 go in as creation params, with the longitude as text.
        int id = views.createView(activity, "YMapView", Map.of("uniqueId", uniqueId, "zoom", 14, "position_longitude", "116.39", "position_latitude", 39.9));
        return (YMapView) views.getView(id);
    }

    private DartRunner.Reply callMap(YMapView view, String method, Object arguments) {
        return call(activity, "YMapView_" + view.getViewId(), method, arguments);
    }

    /**
     * Places a marker at a fixed point with the given template and params, returning the id from
     * the reply, or null when there is none.
     */
    private Object addMarker(YMapView view, String template, Map<String, Object> params) {
        return callMap(view, "addMarker", Map.of("position_longitude", 116.0, "position_latitude", 39.0, "templateID", template, "params", params)).value;
    }

    /**
     * The map is mutable so tests can add or remove keys.
     */
    private static Map<String, Object> route(double startLat, double startLng, double endLat, double endLng) {
        return new HashMap<>(Map.of("position_start_latitude", startLat, "position_start_longitude", startLng,
                "position_end_latitude", endLat, "position_end_longitude", endLng));
    }

}
