package buildinfo;

import app.BuildConfig;

/**
 * The build's debug flag, read by the main activity.
 */
public final class BuildEnv {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
