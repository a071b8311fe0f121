// Stand-in for the OAID device-identifier helper (a device service, not rebuilt): its registration with the application.
package n9;

import android.app.Application;

public final class d_2 {
    static Application application;

    public static void i(Application app) {
        application = app;
    }
}
