/*
 * Launches the app with a notification's url and nim_content extras and checks MainActivity's
 * start-up state: the splash image on the window, the registered plugin and map view factories,
 * two channel replies and the IM notification entrance. It then checks that both extras reached
 * Dart in that order, the url as a decoded map and nim_content as a one-entry map.
 */
package com.almefen.petmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ImageViewStore;

import com.netease.nimlib.sdk.NIMClient;
import com.telsaria.FlutterMzqPlugin;

import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainActivityWithPluginsAndNotificationExtras() {
        Intent intent = new Intent()
                .putExtra("url", "{\"page\":\"order\",\"id\":7}")
                .putExtra("nim_content", "hello");
        MainActivity activity = DartRunner.launch(intent);
        List<String> toDart = new ArrayList<>();
        List<Object> arguments = new ArrayList<>();
        // Records every native-to-Dart call and its arguments in arrival order, so the two tap
        // calls can be checked as the first entries.
        DartRunner.executor(activity).setDartSide((channel, call, reply) -> {
            toDart.add(channel + "." + call.method);
            arguments.add(call.arguments);
        });

        assertSame(activity.getWindow().getDecorView(), ImageViewStore.getImageView().getParent());
        assertTrue(activity.getFlutterEngine().getPlugins().has(FlutterMzqPlugin.class));
        PlatformViewsController views = activity.getFlutterEngine().getPlatformViewsController();
        assertTrue(views.hasFactory("YMapView") && views.hasFactory("YMapNaviView"));
        // Start and end are the same point, so the distance is zero; only the reply kind is
        // checked.
        assertEquals("success", DartRunner.call(activity, "YMapAPI", "calculateLineDistance",
                Map.of("position_start_longitude", 116.0, "position_start_latitude", 39.0,
                        "position_end_longitude", 116.0, "position_end_latitude", 39.0)).kind);
        assertEquals("allPlatforms", DartRunner.call(activity, "flutter_android_native", "channelLogo", null).value);
        assertEquals(MainActivity.class, NIMClient.getOptions().statusBarNotificationConfig.notificationEntrance);

        assertEquals("MainApp.onNotificationTap", toDart.get(0));
        // The url extra's JSON arrives decoded, with id 7 as an Integer rather than text.
        assertEquals(7, ((Map<?, ?>) arguments.get(0)).get("id"));
        assertEquals("MainApp.onNIMNotificationTap", toDart.get(1));
        assertEquals(Map.of("nim_content", "hello"), arguments.get(1));
    }
}
