/*
 * A static map shared by every NaviViewController. A controller registers a view on first use of
 * its uniqueId and finds it again later; dispose leaves entries in place, and setViews replaces
 * the whole map.
 */
package navview;

import com.amap.api.navi.AMapNaviView;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Holds the AMapNaviView instances by their unique id.
 */
public final class ViewRegistry {
    @NonNull
    public static HashMap<String, AMapNaviView> views = new HashMap<>();

    @NonNull
    public static final HashMap<String, AMapNaviView> getViews() {
        return views;
    }

    public static final void setViews(@NonNull HashMap<String, AMapNaviView> views) {
        ViewRegistry.views = views;
    }
}
