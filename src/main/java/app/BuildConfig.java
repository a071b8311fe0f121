package app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.app";
    public static final String BUILD_TYPE = "release";
    public static final String VARIANT_NAME = "releaseAppUniversalAllPlatforms";
    public static final String VARIANT_APP = "releaseApp";
    public static final String FLAVOR_DIST = "universal";
    public static final String FLAVOR_PLATFORM = "allPlatforms";
    public static final int VERSION_CODE = 82;
    public static final String VERSION_NAME = "1.9.0";
}
