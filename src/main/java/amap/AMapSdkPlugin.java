/*
 * Handles the "init" call on the "YMapSDK" channel. It sets the AMap API key from the call
 * arguments and records privacy consent for the location, maps, navigation and search settings,
 * using the application context from the binding stored at attach. Every other method name is
 * answered as not implemented, and detaching unregisters the handler.
 */
package amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.amap.api.services.core.ServiceSettings;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AMapSdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public MethodChannel channel;
    public FlutterPluginBinding flutterPluginBinding;

    @Override
    public void onAttachedToEngine(@NotNull FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "flutterPluginBinding");
        this.flutterPluginBinding = flutterPluginBinding;
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "YMapSDK");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NotNull MethodCall call, @NotNull MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        Object arguments = call.arguments;
        Map<?, ?> map = arguments instanceof Map ? (Map<?, ?>) arguments : null;
        if (Intrinsics.areEqual(call.method, "init")) {
            // init needs map arguments; anything else fails here with a NullPointerException
            // before the key is set.
            Intrinsics.checkNotNull(map);
            Object appKeyValue = map.get("appKey");
            // A missing appKey becomes the empty string, so setApiKey still runs.
            String appKey = appKeyValue == null ? null : appKeyValue.toString();
            if (appKey == null) {
                appKey = "";
            }
            MapsInitializer.setApiKey(appKey);
            if (flutterPluginBinding == null) {
                // Throws if init arrives before onAttachedToEngine has stored the binding.
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
            }
            Context applicationContext = flutterPluginBinding.getApplicationContext();
            // Each of the four SDK areas gets the same pair of privacy calls with every flag true,
            // so consent is recorded as soon as init runs.
            AMapLocationClient.updatePrivacyShow(applicationContext, true, true);
            AMapLocationClient.updatePrivacyAgree(applicationContext, true);
            MapsInitializer.updatePrivacyShow(applicationContext, true, true);
            MapsInitializer.updatePrivacyAgree(applicationContext, true);
            NaviSetting.updatePrivacyShow(applicationContext, true, true);
            NaviSetting.updatePrivacyAgree(applicationContext, true);
            ServiceSettings.updatePrivacyShow(applicationContext, true, true);
            ServiceSettings.updatePrivacyAgree(applicationContext, true);
            // Replies with null once the key and privacy flags are set, so the caller only learns
            // that init finished.
            result.success(null);
            return;
        }
        result.notImplemented();
    }

    @Override
    public void onDetachedFromEngine(@NotNull FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        if (channel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
        }
        // Clears the handler so later calls on this channel no longer reach this plugin.
        channel.setMethodCallHandler(null);
    }
}
