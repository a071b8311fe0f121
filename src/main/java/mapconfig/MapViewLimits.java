package mapconfig;

/**
 * The most map (and navigation) views kept at once, each under its own unique id.
 */
public final class MapViewLimits {

    public static final MapViewLimits INSTANCE = new MapViewLimits();

    public final int getMaxSize() {
        return 5;
    }
}
