/*
 * Process-wide static lookup tables shared by every YMapView. Map views are keyed by the
 * "uniqueId" creation parameter, so instances with the same id draw on one view. Marker view
 * factories are keyed by template id, and addMarker invokes them to build marker icons. Nothing
 * here removes entries.
 */
package navview;

import android.view.View;

import kotlin.jvm.functions.Function1;

import com.amap.api.maps.TextureMapView;

import java.util.HashMap;
import java.util.Map;

public final class YMapViewRegistry {
    @org.jetbrains.annotations.NotNull
    public static HashMap<String, TextureMapView> mapViews = new HashMap<>();
    @org.jetbrains.annotations.NotNull
    public static HashMap<String, Function1<Map<?, ?>, View>> viewFactories = new HashMap<>();

    public static final HashMap getViewFactories() {
        return viewFactories;
    }

    @org.jetbrains.annotations.NotNull
    public static final HashMap<String, TextureMapView> getMapViews() {
        return mapViews;
    }

    public static final void setMapViews(@org.jetbrains.annotations.NotNull HashMap<String, TextureMapView> mapViews) {
        YMapViewRegistry.mapViews = mapViews;
    }

    /**
     * Registering an id again replaces its earlier factory.
     */
    public static final void registerViewFactory(@org.jetbrains.annotations.NotNull String id, @org.jetbrains.annotations.NotNull Function1<? super Map<?, ?>, ? extends View> onInitView) {
        viewFactories.put(id, (Function1) onInitView);
    }
}
