/*
 * Hosts an AMap TextureMapView as a Flutter platform view and serves a method channel for that
 * view. The constructor takes a map view from the static YMapViewRegistry, keyed by the "uniqueId"
 * creation parameter. It clears a view it reuses and otherwise creates and registers one. It then
 * sets the starting camera from the creation parameters and attaches one MapEventListener, which
 * reports map events back on the same channel. onMethodCall handles calls from Dart: camera moves,
 * markers whose icons come from registered view factories, straight lines and driving routes.
 * Every marker and polyline it creates is kept in the markers or polylines list so the remove
 * calls can find it by id.
 */
package navview;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import mapconfig.MapViewLimits;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class YMapView implements PlatformView, MethodChannel.MethodCallHandler {
    @org.jetbrains.annotations.NotNull
    public final Context context;
    @org.jetbrains.annotations.NotNull
    public final BinaryMessenger messenger;
    /**
     * Part of the channel name, so each platform view gets a channel of its own.
     */
    public final int viewId;
    @org.jetbrains.annotations.NotNull
    public final Map<?, ?> params;
    @org.jetbrains.annotations.NotNull
    public final MethodChannel channel;
    @org.jetbrains.annotations.NotNull
    public final MapEventListener listener;
    @org.jetbrains.annotations.NotNull
    public AMap map;
    @org.jetbrains.annotations.NotNull
    public TextureMapView mapView;
    @org.jetbrains.annotations.NotNull
    public ArrayList<Marker> markers;
    @org.jetbrains.annotations.NotNull
    public ArrayList<Polyline> polylines;

    public YMapView(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.NotNull final BinaryMessenger messenger, final int viewId, @org.jetbrains.annotations.NotNull final Map<?, ?> params) {
        this.context = context;
        this.messenger = messenger;
        this.viewId = viewId;
        this.params = params;
        // For viewId 3 the name is "YMapView_3"; the Dart side must open a channel with the same
        // name.
        this.channel = new MethodChannel(messenger, "YMapView_" + viewId);
        // The listener keeps a reference to this instance so it can reach the channel when map
        // events fire.
        this.listener = new MapEventListener(this);
        this.markers = new ArrayList<>();
        this.polylines = new ArrayList<>();
        this.channel.setMethodCallHandler(this);
        // "uniqueId" is required; its toString form is the registry key, so 7 and "7" select the
        // same view.
        Object object = params.get("uniqueId");
        final String uniqueId = object.toString();
        // Map views are shared per unique id; a reused one is cleared instead of recreated
        if (YMapViewRegistry.getMapViews().containsKey(uniqueId)) {
            TextureMapView textureMapView = YMapViewRegistry.getMapViews().get(uniqueId);
            // A reused view still holds the overlays of the instance that used it before, while
            // this instance starts with empty lists, so they are cleared rather than left
            // untracked.
            textureMapView.getMap().clear();
        } else {
            // At the limit an error is logged and this instance draws on a view of its own that is
            // not registered for this id.
            if (YMapViewRegistry.getMapViews().size() >= MapViewLimits.INSTANCE.getMaxSize()) {
                Log.e("YMap", "YMapView create failed.The max size is " + MapViewLimits.INSTANCE.getMaxSize());
                mapView = new TextureMapView(context);
                mapView.onCreate(null);
            } else {
                // Registered under uniqueId so that later instances created with the same id take
                // the reuse branch above.
                YMapViewRegistry.getMapViews().put(uniqueId, new TextureMapView(context));
                TextureMapView textureMapView = YMapViewRegistry.getMapViews().get(uniqueId);
                textureMapView.onCreate(null);
            }
        }
        // The registry holds a view for uniqueId after the reuse and register branches, and that
        // view becomes mapView. In the over-limit case the lookup yields null and the private view
        // assigned above is kept.
        TextureMapView registeredView = YMapViewRegistry.getMapViews().get(uniqueId);
        if (registeredView != null) {
            mapView = registeredView;
        }
        map = mapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);
        Object value = params.get("zoom");
        // Values are read through toString, so a number and a numeric string both parse, e.g. 15
        // gives 15.0f and "15.5" gives 15.5f.
        float zoom = Float.parseFloat(value.toString());
        value = params.get("position_longitude");
        Double parsed;
        String text;
        // The position keys go through the same toString-and-parse route; a missing key leaves
        // parsed null.
        if (value != null) {
            text = value.toString();
            if (text != null) {
                parsed = Double.parseDouble(text);
            } else {
                parsed = null;
            }
        } else {
            parsed = null;
        }

        double longitude = parsed;
        value = params.get("position_latitude");
        if (value != null) {
            text = value.toString();
            if (text != null) {
                parsed = Double.parseDouble(text);
            } else {
                parsed = null;
            }
        } else {
            parsed = null;
        }

        double latitude = parsed;
        // Tilt and bearing start at 0. The listeners are attached only after this first move.
        this.map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), zoom, 0.0F, 0.0F)));
        // One listener object receives all five kinds of map event.
        map.setOnCameraChangeListener(listener);
        map.setOnMapClickListener(listener);
        map.setOnMapLongClickListener(listener);
        map.setOnPOIClickListener(listener);
        map.setOnMyLocationChangeListener(listener);
    }

    /**
     * Returns the view chosen in the constructor, shared or private.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public TextureMapView getView() {
        return mapView;
    }

    /**
     * The view stays in the registry for reuse; only this instance's channel is released. Overlays
     * are cleared only by the "dispose" method call.
     */
    @Override
    public void dispose() {
        channel.setMethodCallHandler(null);
    }

    /**
     * Dispatches on call.method. Arguments are used only when they are a Map; otherwise every
     * lookup below yields null. Each handled case replies through result and returns, and a null
     * or unknown method falls through to notImplemented. addRoute is the one case whose reply
     * comes later, from the route search callback.
     */
    @Override
    public void onMethodCall(@org.jetbrains.annotations.NotNull MethodCall call, @org.jetbrains.annotations.NotNull final MethodChannel.Result result) {
        Object arguments = call.arguments;
        Map methodCallArgs = arguments instanceof Map ? (Map) arguments : null;
        String method = call.method;
        if (method != null) {
            Object value;
            String text;
            switch (method) {
                case "moveCamera": {
                    Double longitude = null;
                    if (methodCallArgs != null) {
                        // Coordinates arrive as any type and are parsed from their toString form,
                        // e.g. 116.4 or "116.4".
                        value = methodCallArgs.get("position_longitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                longitude = Double.parseDouble(text);
                            }
                        }
                    }

                    Double latitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_latitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                latitude = Double.parseDouble(text);
                            }
                        }
                    }

                    value = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("animated");
                    }

                    // Only a real Boolean counts; any other type leaves animated null.
                    Boolean animated = value instanceof Boolean ? (Boolean) value : null;
                    LatLng target = new LatLng(latitude, longitude);
                    CameraPosition cameraPosition = map.getCameraPosition();
                    // Keeps the current zoom and sets tilt and bearing back to 0, so a call only
                    // pans.
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(target, cameraPosition.zoom, 0.0F, 0.0F));
                    // A duration of 0 makes the move immediate and 300 ms animates it. The
                    // callback does nothing, and the reply below is sent without waiting for the
                    // move to finish.
                    map.animateCamera(update, animated ? 300L : 0L, new AMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                    result.success(null);
                    return;
                }
                case "addRoute": {
                    Double startLongitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_start_longitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                startLongitude = Double.parseDouble(text);
                            }
                        }
                    }

                    Double startLatitude = null;
                    // Start and end keys use the same toString parsing; an absent key leaves its
                    // value null.
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_start_latitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                startLatitude = Double.parseDouble(text);
                            }
                        }
                    }

                    Double endLongitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_end_longitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                endLongitude = Double.parseDouble(text);
                            }
                        }
                    }

                    Double endLatitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_end_latitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                endLatitude = Double.parseDouble(text);
                            }
                        }
                    }

                    RouteSearch routeSearch;
                    // RouteSearch construction can throw AMapException; Dart then gets a null
                    // result and no search runs.
                    try {
                        routeSearch = new RouteSearch(context);
                    } catch (AMapException e) {
                        result.success(null);
                        return;
                    }
                    // Only a drive query is issued below, so only the drive callback does any
                    // work; the others stay empty.
                    routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                        @Override
                        public void onDriveRouteSearched(@org.jetbrains.annotations.Nullable DriveRouteResult driveRouteResult, int errorCode) {
                            // 1000 is the success code of the route search
                            if (errorCode != 1000) {
                                result.success(null);
                            } else {
                                // Only the first path is drawn and measured. The points of its
                                // steps are appended in step order into one list, which becomes a
                                // single continuous line.
                                List<DrivePath> paths = driveRouteResult.getPaths();
                                DrivePath path = CollectionsKt.first(paths);
                                ArrayList<LatLng> latLngList = new ArrayList<>();
                                Iterator<DriveStep> steps = path.getSteps().iterator();

                                while (steps.hasNext()) {
                                    DriveStep step = steps.next();
                                    List<LatLonPoint> points = step.getPolyline();
                                    // Here collectionSizeOrDefault gives the list size as the
                                    // capacity; 10 is its fallback for iterables without a size.
                                    Collection<LatLng> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));

                                    for (LatLonPoint point : points) {
                                        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                                        converted.add(latLng);
                                    }

                                    latLngList.addAll(converted);
                                }

                                // Width is display density times 5 plus 0.5 px, e.g. density 3.0
                                // gives 15.5, and the color is opaque argb(255, 92, 161, 68). The
                                // line goes into polylines so removeRoute can find it by id.
                                Polyline r = getMap2().addPolyline((new PolylineOptions()).addAll(latLngList).width((float) (context.getResources().getDisplayMetrics().density * 5 + 0.5)).color(Color.argb(255, 92, 161, 68)));
                                ArrayList<Polyline> routeLines = getPolylines();
                                routeLines.add(r);
                                // Replies with the polyline id plus the path's distance and
                                // duration converted to double.
                                result.success(MapsKt.mapOf(TuplesKt.to("id", r.getId()), TuplesKt.to("distance", (double) path.getDistance()), TuplesKt.to("duration", (double) path.getDuration())));
                            }

                        }

                        @Override
                        public void onBusRouteSearched(@org.jetbrains.annotations.Nullable BusRouteResult busRouteResult, int errorCode) {
                        }

                        @Override
                        public void onWalkRouteSearched(@org.jetbrains.annotations.Nullable WalkRouteResult walkRouteResult, int errorCode) {
                        }

                        @Override
                        public void onRideRouteSearched(@org.jetbrains.annotations.Nullable RideRouteResult rideRouteResult, int errorCode) {
                        }
                    });
                    // LatLonPoint takes latitude first, so the start and end pairs are passed as
                    // (latitude, longitude).
                    LatLonPoint from = new LatLonPoint(startLatitude, startLongitude);
                    LatLonPoint to = new LatLonPoint(endLatitude, endLongitude);
                    // Drive mode 0, no waypoints, no avoid polygons and an empty avoid-road
                    // string. The search runs asynchronously, so this case returns without
                    // replying; the reply comes from onDriveRouteSearched.
                    routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(from, to), 0, null, null, ""));
                    return;
                }
                case "addLine": {
                    Double startLongitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_start_longitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                startLongitude = Double.parseDouble(text);
                            }
                        }
                    }

                    Double startLatitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_start_latitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                startLatitude = Double.parseDouble(text);
                            }
                        }
                    }

                    Double endLongitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_end_longitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                endLongitude = Double.parseDouble(text);
                            }
                        }
                    }

                    Double endLatitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_end_latitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                endLatitude = Double.parseDouble(text);
                            }
                        }
                    }

                    // The value is compared with Integer 1 through Objects.equals, so only an int
                    // 1 gives a dotted line; true, 1.0 or "1" all give a solid one.
                    boolean isDotted = methodCallArgs != null && Objects.equals(methodCallArgs.get("isDottedLine"), 1);
                    // A straight two-point line with the same width and color as drawn routes. Its
                    // id string is the reply.
                    Polyline r = map.addPolyline((new PolylineOptions()).addAll(CollectionsKt.listOf(new LatLng[]{new LatLng(startLatitude, startLongitude), new LatLng(endLatitude, endLongitude)})).width((float) (context.getResources().getDisplayMetrics().density * 5 + 0.5)).color(Color.argb(255, 92, 161, 68)).setDottedLine(isDotted));
                    ArrayList<Polyline> lines = polylines;
                    lines.add(r);
                    result.success(r.getId());
                    return;
                }
                case "removeMarker": {
                    String id = null;
                    if (methodCallArgs != null) {
                        // The id is compared in its toString form.
                        value = methodCallArgs.get("id");
                        if (value != null) {
                            id = value.toString();
                        }
                    }

                    // Scans from the end and stops at the first match, removing that marker both
                    // from the map and from the list. An unknown or null id changes nothing and
                    // still replies null.
                    for (int i = markers.size() - 1; 0 <= i; i--) {
                        Marker marker = markers.get(i);
                        if (Objects.equals(marker.getId(), id)) {
                            marker.remove();
                            markers.remove(i);
                            break;
                        }
                    }

                    result.success(null);
                    return;
                }
                case "removeRoute": {
                    String id = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("id");
                        if (value != null) {
                            id = value.toString();
                        }
                    }

                    // Searches the same list that addLine also fills, so a line id removes a line
                    // here too.
                    for (int i = polylines.size() - 1; 0 <= i; i--) {
                        Polyline polyline = polylines.get(i);
                        if (Objects.equals(polyline.getId(), id)) {
                            polyline.remove();
                            polylines.remove(i);
                            break;
                        }
                    }

                    result.success(null);
                    return;
                }
                case "addMarker": {
                    Double longitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_longitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                longitude = Double.parseDouble(text);
                            }
                        }
                    }

                    Double latitude = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("position_latitude");
                        if (value != null) {
                            text = value.toString();
                            if (text != null) {
                                latitude = Double.parseDouble(text);
                            }
                        }
                    }

                    String templateId = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("templateID");
                        if (value != null) {
                            templateId = value.toString();
                        }
                    }

                    value = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("params");
                    }

                    // The nested "params" map is handed to the view factory; anything that is not
                    // a Map becomes null.
                    Map params = value instanceof Map ? (Map) value : null;
                    // A template id with no registered factory gets a null reply and adds nothing.
                    if (!YMapViewRegistry.getViewFactories().containsKey(templateId)) {
                        result.success(null);
                        return;
                    }

                    // Any exception while building the view or adding the marker becomes a null
                    // reply instead of an error.
                    try {
                        AMap currentMap = map;
                        MarkerOptions options = (new MarkerOptions()).position(new LatLng(latitude, longitude));
                        // The factory builds an Android View from params, and fromView renders
                        // that View into the bitmap used as the marker icon.
                        Function1 viewFactory = (Function1) YMapViewRegistry.getViewFactories().get(templateId);
                        Marker m = currentMap.addMarker(options.icon(BitmapDescriptorFactory.fromView((View) viewFactory.invoke(params))));
                        markers.add(m);
                        result.success(m.getId());
                    } catch (Exception e) {
                        result.success(null);
                    }

                    return;
                }
                case "removeLine": {
                    String id = null;
                    if (methodCallArgs != null) {
                        value = methodCallArgs.get("id");
                        if (value != null) {
                            id = value.toString();
                        }
                    }

                    // Same search as removeRoute over the shared polylines list, so route ids work
                    // here as well.
                    for (int i = polylines.size() - 1; 0 <= i; i--) {
                        Polyline polyline = polylines.get(i);
                        if (Objects.equals(polyline.getId(), id)) {
                            polyline.remove();
                            polylines.remove(i);
                            break;
                        }
                    }

                    result.success(null);
                    return;
                }
                case "dispose": {
                    // Clears every overlay on the map view, which is shared with any other
                    // instance of the same uniqueId; the markers and polylines lists keep their
                    // entries.
                    mapView.getMap().clear();
                    result.success(null);
                    return;
                }
            }
        }

        // Reached for a null method name or for one not matched above.
        result.notImplemented();
    }

    @org.jetbrains.annotations.NotNull
    public final Context getContext() {
        return this.context;
    }

    @org.jetbrains.annotations.NotNull
    public final BinaryMessenger getMessenger() {
        return this.messenger;
    }

    public final int getViewId() {
        return this.viewId;
    }

    @org.jetbrains.annotations.NotNull
    public final Map<?, ?> getParams() {
        return this.params;
    }

    @org.jetbrains.annotations.NotNull
    public final MethodChannel getChannel() {
        return this.channel;
    }

    /**
     * Used by the route search callback to draw on this instance's map.
     */
    @org.jetbrains.annotations.NotNull
    public final AMap getMap2() {
        return this.map;
    }

    @org.jetbrains.annotations.NotNull
    public final TextureMapView getMapView() {
        return this.mapView;
    }

    @org.jetbrains.annotations.NotNull
    public final ArrayList<Marker> getMarkers() {
        // Returns the live list, so callers that change it also change what removeMarker searches.
        return this.markers;
    }

    @org.jetbrains.annotations.NotNull
    public final ArrayList<Polyline> getPolylines() {
        return this.polylines;
    }

    /**
     * Replacing the map here does not move the listeners attached in the constructor to the new
     * map.
     */
    public final void setMap2(@org.jetbrains.annotations.NotNull AMap map) {
        this.map = map;
    }

    public final void setMapView(@org.jetbrains.annotations.NotNull TextureMapView mapView) {
        this.mapView = mapView;
    }

    public final void setMarkers(@org.jetbrains.annotations.NotNull ArrayList<Marker> markers) {
        this.markers = markers;
    }

    public final void setPolylines(@org.jetbrains.annotations.NotNull ArrayList<Polyline> polylines) {
        this.polylines = polylines;
    }
}
