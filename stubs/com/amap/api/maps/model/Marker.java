// Stand-in for the AMap SDK (map renderer and map services, not rebuilt): a marker on the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.concurrent.atomic.AtomicInteger;

public final class Marker {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final AMap map;
    private final String id = "Marker" + NEXT_ID.incrementAndGet();
    public final LatLng position;
    public final BitmapDescriptor icon;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        map.markers.remove(this);
    }
}
