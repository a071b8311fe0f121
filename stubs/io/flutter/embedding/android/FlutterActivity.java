// Stand-in for the Flutter embedding (the host program, not rebuilt): the activity that hosts an
// engine. As in Flutter, onCreate makes the engine, configures it (which registers the app's
// generated plugins) and shows the Flutter view, before the subclass's own onCreate body runs.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public static final int FLUTTER_VIEW_ID = View.generateViewId();

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        View flutterView = new View(this);
        flutterView.setId(FLUTTER_VIEW_ID);
        setContentView(flutterView);
    }

    /** Registers the plugins of the app's GeneratedPluginRegistrant, found by name as in Flutter. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (ReflectiveOperationException e) {
            Log.w("FlutterActivity", "No GeneratedPluginRegistrant found", e);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
