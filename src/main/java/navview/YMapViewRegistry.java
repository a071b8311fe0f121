package navview;

import android.view.View;

import cn.l_2;

import com.amap.api.maps.TextureMapView;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide static tables shared by all YMapView instances. Map views are keyed by uniqueId,
 * and marker view factories are keyed by template id.
 */
public final class YMapViewRegistry {
    @jp.d_2
    public static HashMap<String, TextureMapView> mapViews = new HashMap<>();
    @jp.d_2
    public static HashMap<String, l_2<Map<?, ?>, View>> viewFactories = new HashMap<>();

    public static final HashMap getViewFactories() {
        return viewFactories;
    }

    @jp.d_2
    public static final HashMap<String, TextureMapView> getMapViews() {
        return mapViews;
    }

    public static final void setMapViews(@jp.d_2 HashMap<String, TextureMapView> mapViews) {
        YMapViewRegistry.mapViews = mapViews;
    }

    /**
     * Registering an id that already exists replaces the earlier factory.
     */
    public static final void registerViewFactory(@jp.d_2 String id, @jp.d_2 l_2<? super Map<?, ?>, ? extends View> onInitView) {
        viewFactories.put(id, (l_2) onInitView);
    }
}
