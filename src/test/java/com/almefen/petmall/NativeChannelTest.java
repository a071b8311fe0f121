/*
 * Drives the flutter_android_native method channel under Robolectric the way the Dart side would,
 * one channel method per test, and checks both the reply and the Android side effect. The areas
 * covered are the device-id map, the active flag across pause and resume, the keep-screen-on
 * window flag, push start-up, back-key handling while loading, and the intent built from an intent
 * URI. Each test starts from a freshly launched MainActivity whose Dart-side handler only records
 * "channel.method" strings into toDart, so calls the native side sends back to Dart can be
 * asserted in order.
 */
package com.almefen.petmall;

import static com.almefen.petmall.DartRunner.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.jiguang.api.utils.JCollectionAuth;

import com.heytap.msp.push.HeytapPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flutter_android_native channel, called as the Dart side calls it. */
@RunWith(RobolectricTestRunner.class)
public class NativeChannelTest {
    private static final String CHANNEL = "flutter_android_native";
    private MainActivity activity;
    private final List<String> toDart = new ArrayList<>();

    @Before
    public void start() {
        // Reset before launch because deviceOaid is static, so a value set in
        // deviceIdFromOaidElsePhonePermission would otherwise leak into later tests.
        n9.c_2.deviceOaid = null;
        activity = DartRunner.launch(new Intent());
        DartRunner.executor(activity).setDartSide((channel, call, reply) -> toDart.add(channel + "." + call.method));
        // Messages sent during launch are dropped, so each test's expected list holds only calls
        // made after setup.
        toDart.clear();
    }

    @Test
    public void deviceIdFromOaidElsePhonePermission() {
        n9.c_2.deviceOaid = "oaid-123";
        assertEquals(Map.of("channelLogo", "allPlatforms", "AndroidOaid", "oaid-123", "AndroidIdType", "OAID"),
                call(activity, CHANNEL, "getDeviceId", null).value);

        // With no OAID and READ_PHONE_STATE not yet granted, AndroidOaid comes back as an empty
        // string rather than a fallback id.
        n9.c_2.deviceOaid = null;
        Map<?, ?> denied = (Map<?, ?>) call(activity, CHANNEL, "getDeviceId", null).value;
        assertEquals("", denied.get("AndroidOaid"));

        // Granting the permission switches the reply to the value n9.c_2.k() returns, tagged with
        // the IMEI/MEID-PseudoID type.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Map<?, ?> granted = (Map<?, ?>) call(activity, CHANNEL, "getDeviceId", null).value;
        assertEquals(n9.c_2.k(), granted.get("AndroidOaid"));
        assertEquals("IMEI/MEID-PseudoID", granted.get("AndroidIdType"));
    }

    @Test
    public void activeStateFollowsPauseAndResume() {
        assertEquals(true, call(activity, CHANNEL, "appIsActive", null).value);
        DartRunner.main.pause();
        assertEquals(false, call(activity, CHANNEL, "appIsActive", null).value);
        DartRunner.main.resume();
        assertEquals(true, call(activity, CHANNEL, "appIsActive", null).value);
        // Pause and resume each reach the Tracking channel, in that order; only resume also sends
        // androidNativeOnResume back on this channel.
        assertEquals(List.of("Tracking.onPause", "Tracking.onResume", "flutter_android_native.androidNativeOnResume"), toDart);
    }

    @Test
    public void keepScreenOnSetsAndClearsTheFlag() {
        assertEquals(true, call(activity, CHANNEL, "keepScreenOn", true).value);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        call(activity, CHANNEL, "keepScreenOn", false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void initNativeSdkStartsPushAndAnswers() {
        assertEquals("success", call(activity, CHANNEL, "initNativeSdk", null).kind);
        // Both assertions read static flags on the stubbed SDK classes, so they show the init call
        // reached those SDKs and did not merely answer success.
        assertFalse(JCollectionAuth.autoWakeup);
        assertTrue(HeytapPushManager.initialized);
    }

    @Test
    public void backIsSwallowedWhileLoading() {
        // While isLoading is true a full back press, down then up, leaves the activity running;
        // after isLoading is set false, the same press finishes it.
        assertEquals("success", call(activity, CHANNEL, "changeKeyDownBackState", Map.of("isLoading", true)).kind);
        pressBack();
        assertFalse(activity.isFinishing());
        call(activity, CHANNEL, "changeKeyDownBackState", Map.of("isLoading", false));
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taobaoIntentStartsBrowsableInNewTask() {
        // The intent URI carries a scheme, a package and a component, but the started intent keeps
        // only the rebuilt data URI. It also gains BROWSABLE and NEW_TASK|SINGLE_TOP, and has both
        // component and selector null, so resolution goes by data and category alone.
        assertEquals("success", call(activity, CHANNEL, "goTaobaoApp", "intent://item?id=1#Intent;scheme=taobao;package=com.taobao.taobao;component=com.taobao.taobao/.Main;end").kind);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("taobao://item?id=1", started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        assertNull(started.getSelector());
    }

    /**
     * Sends the down and up pair that a real key press produces.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
