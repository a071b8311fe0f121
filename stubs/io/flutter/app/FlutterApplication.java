// Stand-in for the Flutter embedding (the host program, not rebuilt): the application base class.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
