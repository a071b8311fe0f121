/*
 * Adds the chat plugins to the engine one at a time. Each addition has its own try block, so a
 * plugin that throws is logged and skipped while the later ones are still added.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the Flutter plugins that the app holds with the engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
    /**
     * Tag for the error log of a failed registration.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.netease.nimflutter.NimCorePlugin());
        } catch (Exception e) {
            // Logs the plugin's name and class with the exception, then registration moves on to
            // the next plugin.
            Log.e(TAG, "Error registering plugin nim_core, com.netease.nimflutter.NimCorePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new sy.chat.im.sy_im_sdk.SyImSdkPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sy_im_sdk, sy.chat.im.sy_im_sdk.SyImSdkPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.telsaria.FlutterMzqPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_mzq, com.telsaria.FlutterMzqPlugin", e);
        }
    }
}
