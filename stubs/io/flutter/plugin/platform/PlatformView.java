// Stand-in for the Flutter embedding (the host program, not rebuilt): a native view shown in Dart.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
