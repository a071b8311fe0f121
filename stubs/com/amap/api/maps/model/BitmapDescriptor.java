// Stand-in for the AMap SDK (map renderer and map services, not rebuilt): a marker icon, drawn from a view.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    public final View view;
    public final Bitmap bitmap;

    BitmapDescriptor(View view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }
}
