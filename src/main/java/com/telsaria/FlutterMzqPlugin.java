/*
 * Flutter plugin that answers one method on the "flutter_mzq_exts" channel and, through a nested
 * registry, registers four marker view factories with YMapViewRegistry. On attach it creates the
 * channel, sets itself as the handler and passes the binding on to two other helpers. On detach it
 * only clears the handler. registerMarkers needs a FlutterActivity, because each factory inflates
 * a fresh layout with that activity's inflater every time a marker view is requested.
 */
package com.telsaria;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.os.Build;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import navview.YMapViewRegistry;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class FlutterMzqPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * The field is named Companion although its type is MarkerRegistry, so callers reach the
     * registry as FlutterMzqPlugin.Companion.registerMarkers(activity).
     */
    @NotNull
    public static final MarkerRegistry Companion = new MarkerRegistry();

    public static final class MarkerRegistry {
        public MarkerRegistry() {
        }

        /**
         * Each call registers the same four string keys again. The factories capture
         * flutterActivity and keep using it after this method returns, each time YMapViewRegistry
         * asks them for a view.
         */
        public final void registerMarkers(@NotNull FlutterActivity flutterActivity) {
            Intrinsics.checkNotNullParameter(flutterActivity, "flutterActivity");
            YMapViewRegistry.registerViewFactory("marker_taxi", new Function1<Map<?, ?>, View>() {
                @NotNull
                @Override
                public View invoke(@NotNull Map<?, ?> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // A null parent means the view gets no layout params from a container, and a
                    // new view is inflated on every invocation.
                    View contentView = flutterActivity.getLayoutInflater().inflate(
                            R.layout.view_marker_taxi, null);
                    View contentLy = contentView.findViewById(R.id.content_ly);
                    Object obj = it.get("tipKey");
                    Map<?, ?> tipMap = null;
                    // A missing "tipKey" entry, or any value that is not a Map, leaves tipMap
                    // null, and the tip block is then hidden.
                    if (obj instanceof Map) {
                        tipMap = (Map<?, ?>) obj;
                    }
                    if (tipMap != null) {
                        // String.valueOf turns a missing entry into the text "null". For example,
                        // a tip map holding only top1 shows "null" in the other four text views.
                        String top1 = String.valueOf(tipMap.get("top1"));
                        String top2 = String.valueOf(tipMap.get("top2"));
                        String bottom1 = String.valueOf(tipMap.get("bottom1"));
                        String bottom2 = String.valueOf(tipMap.get("bottom2"));
                        String bottom3 = String.valueOf(tipMap.get("bottom3"));

                        TextView top1View = contentView.findViewById(R.id.tv_top1);
                        TextView top2View = contentView.findViewById(R.id.tv_top2);
                        TextView bottom1View = contentView.findViewById(R.id.tv_bottom1);
                        TextView bottom2View = contentView.findViewById(R.id.tv_bottom2);
                        TextView bottom3View = contentView.findViewById(R.id.tv_bottom3);
                        top1View.setText(top1);
                        top2View.setText(top2);
                        bottom1View.setText(bottom1);
                        bottom2View.setText(bottom2);
                        bottom3View.setText(bottom3);
                        // The tip block is shown only on this branch, so reused layouts never keep
                        // a stale visibility from the XML default.
                        contentLy.setVisibility(View.VISIBLE);
                    } else {
                        contentLy.setVisibility(View.GONE);
                    }
                    // Kotlin null check on the inflated view, so a null inflate result fails here
                    // instead of reaching the registry.
                    Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
                    return contentView;
                }
            });

            // The default, start and end markers share one layout and differ only in the drawable
            // set on iv_icon; none of them reads its map argument.
            YMapViewRegistry.registerViewFactory("marker_default", new Function1<Map<?, ?>, View>() {
                @NotNull
                @Override
                public View invoke(@NotNull Map<?, ?> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    View contentView = flutterActivity.getLayoutInflater().inflate(
                            R.layout.view_marker_default, null);
                    ImageView imageView = contentView.findViewById(R.id.iv_icon);
                    imageView.setImageResource(R.drawable.icon_default);
                    Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
                    return contentView;
                }
            });

            YMapViewRegistry.registerViewFactory("marker_start", new Function1<Map<?, ?>, View>() {
                @NotNull
                @Override
                public View invoke(@NotNull Map<?, ?> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    View contentView = flutterActivity.getLayoutInflater().inflate(
                            R.layout.view_marker_default, null);
                    ImageView imageView = contentView.findViewById(R.id.iv_icon);
                    imageView.setImageResource(R.drawable.icon_start);
                    Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
                    return contentView;
                }
            });

            YMapViewRegistry.registerViewFactory("marker_end", new Function1<Map<?, ?>, View>() {
                @NotNull
                @Override
                public View invoke(@NotNull Map<?, ?> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    View contentView = flutterActivity.getLayoutInflater().inflate(
                            R.layout.view_marker_default, null);
                    ImageView imageView = contentView.findViewById(R.id.iv_icon);
                    imageView.setImageResource(R.drawable.icon_end);
                    Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
                    return contentView;
                }
            });
        }
    }

    /**
     * Assigned only in onAttachedToEngine, so it is null before the engine attaches.
     */
    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull @NotNull FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "flutterPluginBinding");
        // The channel name must match the one used on the Dart side, or calls never reach this
        // handler.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_mzq_exts");
        channel.setMethodCallHandler(this);
        // The same binding is passed on to BindingHandler and then EngineAttachment, in that
        // order, after the handler is set.
        bindings.BindingHandler.INSTANCE.attach(flutterPluginBinding);
        engine.EngineAttachment.INSTANCE.register(flutterPluginBinding);
    }

    @Override
    public void onMethodCall(@NonNull @NotNull MethodCall call, @NonNull @NotNull MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        // Only getPlatformVersion is answered, with "Android " followed by Build.VERSION.RELEASE.
        // Any other method name gets notImplemented, which Flutter reports on the Dart side as a
        // MissingPluginException.
        if (Intrinsics.areEqual(call.method, "getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull @NotNull FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Clearing the handler stops this instance from receiving further calls on the channel.
        channel.setMethodCallHandler(null);
    }
}
