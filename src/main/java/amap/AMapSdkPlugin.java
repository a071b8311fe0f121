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
        // The channel name must match the one used on the Dart side.
        MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "YMapSDK");
        channel = methodChannel;
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NotNull MethodCall call, @NotNull MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        Object arguments = call.arguments;
        Map<?, ?> map = arguments instanceof Map ? (Map<?, ?>) arguments : null;
        if (Intrinsics.areEqual(call.method, "init")) {
            // init requires map arguments, and anything else throws here. A missing or null appKey
            // becomes the empty string.
            Intrinsics.checkNotNull(map);
            Object appKeyValue = map.get("appKey");
            String appKey = appKeyValue == null ? null : appKeyValue.toString();
            if (appKey == null) {
                appKey = "";
            }
            // The API key is set before the privacy flags are recorded.
            MapsInitializer.setApiKey(appKey);
            FlutterPluginBinding pluginBinding = flutterPluginBinding;
            if (pluginBinding == null) {
                // This call always throws, so the null assignment is never reached. The same holds
                // for each check below.
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                pluginBinding = null;
            }
            Context applicationContext = pluginBinding.getApplicationContext();
            // Privacy display and consent are both marked true for the location, maps, navigation
            // and services modules, each with the application context.
            AMapLocationClient.updatePrivacyShow(applicationContext, true, true);
            FlutterPluginBinding pluginBinding2 = flutterPluginBinding;
            if (pluginBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                pluginBinding2 = null;
            }
            AMapLocationClient.updatePrivacyAgree(pluginBinding2.getApplicationContext(), true);
            FlutterPluginBinding pluginBinding3 = flutterPluginBinding;
            if (pluginBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                pluginBinding3 = null;
            }
            MapsInitializer.updatePrivacyShow(pluginBinding3.getApplicationContext(), true, true);
            FlutterPluginBinding pluginBinding4 = flutterPluginBinding;
            if (pluginBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                pluginBinding4 = null;
            }
            MapsInitializer.updatePrivacyAgree(pluginBinding4.getApplicationContext(), true);
            FlutterPluginBinding pluginBinding5 = flutterPluginBinding;
            if (pluginBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                pluginBinding5 = null;
            }
            NaviSetting.updatePrivacyShow(pluginBinding5.getApplicationContext(), true, true);
            FlutterPluginBinding pluginBinding6 = flutterPluginBinding;
            if (pluginBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                pluginBinding6 = null;
            }
            NaviSetting.updatePrivacyAgree(pluginBinding6.getApplicationContext(), true);
            FlutterPluginBinding pluginBinding7 = flutterPluginBinding;
            if (pluginBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                pluginBinding7 = null;
            }
            ServiceSettings.updatePrivacyShow(pluginBinding7.getApplicationContext(), true, true);
            FlutterPluginBinding pluginBinding8 = flutterPluginBinding;
            if (pluginBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flutterPluginBinding");
                pluginBinding8 = null;
            }
            ServiceSettings.updatePrivacyAgree(pluginBinding8.getApplicationContext(), true);
            result.success(null);
            return;
        }
        // Any method name other than init gets notImplemented.
        result.notImplemented();
    }

    @Override
    public void onDetachedFromEngine(@NotNull FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        MethodChannel methodChannel = channel;
        if (methodChannel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
            methodChannel = null;
        }
        // Detaching clears the handler so later calls no longer reach this plugin.
        methodChannel.setMethodCallHandler(null);
    }
}
