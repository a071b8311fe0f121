// Stand-in for the AMap SDK (map renderer and map services, not rebuilt): a line on the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Polyline {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final AMap map;
    private final String id = "Polyline" + NEXT_ID.incrementAndGet();
    public final List<LatLng> points;
    public final float width;
    public final int color;
    public final boolean dottedLine;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = options.points;
        this.width = options.width;
        this.color = options.color;
        this.dottedLine = options.dottedLine;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        map.polylines.remove(this);
    }
}
