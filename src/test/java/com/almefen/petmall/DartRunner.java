package com.almefen.petmall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.netease.nimlib.sdk.superteam.MemorySuperTeamService;

import io.flutter.embedding.engine.dart.DartExecutor;

import sy.chat.im.SyClient;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the Dart side, as the Flutter host would. It launches the app the way Android does
 * (application, SplashActivity, then the MainActivity that the splash starts), then delivers the
 * calls of the script named by -Ddart.script, one a line:
 * <pre>
 *   CHANNEL METHOD [JSON arguments]
 *   view VIEW_TYPE [JSON creation params]
 *   seed ACCOUNT TEAM_ID TEAM_NAME OWNER [MEMBER...]   (a super team in the IM SDK stand-in)
 *   login ACCOUNT PASSWORD   (the IM SDK's login, as the app's Java code makes it)
 * </pre>
 * It prints each reply and every call that native code makes into Dart. -Ddart.url and
 * -Ddart.nim_content become the launch intent's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class DartRunner {

    /** A native handler's answer as the Dart side sees it. */
    public static final class Reply implements MethodChannel.Result {
        public String kind = "no reply";
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
            value = errorDetails;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        boolean answered() {
            return !kind.equals("no reply");
        }

        @Override
        public String toString() {
            return kind + (kind.equals("error") ? " " + code + " " + message : "") + (value != null ? " " + toJson(value) : "");
        }
    }

    /** The MainActivity that the last launch opened, to drive its lifecycle. */
    public static ActivityController<MainActivity> main;

    /** Launches the app from its launcher activity and answers the MainActivity it opens. */
    public static MainActivity launch(Intent launchIntent) {
        // A device has an ANDROID_ID; Robolectric's starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launchIntent).setup().get();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 5000);
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        return main.get();
    }

    /** Calls a native handler from the Dart side and waits for its reply. */
    public static Reply call(MainActivity activity, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        executor(activity).callNative(channel, method, arguments, reply);
        idleUntil(reply::answered, Long.getLong("dart.wait", 3000));
        return reply;
    }

    public static DartExecutor executor(MainActivity activity) {
        return activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * Runs the main looper until done, or until the time is up. The looper's clock moves on with
     * real time, so delayed messages of background loopers fire too.
     */
    public static void idleUntil(BooleanSupplier done, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void run() throws Exception {
        Intent intent = new Intent();
        for (String extra : new String[]{"url", "nim_content"}) {
            if (System.getProperty("dart." + extra) != null) {
                intent.putExtra(extra, System.getProperty("dart." + extra));
            }
        }
        System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName());
        MainActivity activity = launch(intent);
        System.out.println("activity " + activity.getClass().getName() + ", plugins attached by the registrant");
        executor(activity).setDartSide((channel, call, reply) ->
                System.out.println("dart <- " + channel + " " + call.method + " " + toJson(call.arguments)));
        String script = System.getProperty("dart.script");
        if (script == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            Object arguments = parts.length > 2 && !parts[0].equals("seed") && !parts[0].equals("login") ? fromJson(parts[2]) : null;
            System.out.println("-> " + line);
            if (parts[0].equals("login")) {
                String[] words = line.split("\\s+");
                SyClient.getInstance().login(words[1], words[2], null);
                idleUntil(() -> Boolean.TRUE.equals(SyClient.getInstance().sessionManager().isLoginSuccess()), 8000);
                idleUntil(() -> false, 1000);
                System.out.println("<- logged in: " + SyClient.getInstance().sessionManager().isLoginSuccess());
            } else if (parts[0].equals("seed")) {
                String[] words = line.split("\\s+");
                MemorySuperTeamService.INSTANCE.seed(words[1], words[2], words[3], Arrays.copyOfRange(words, 4, words.length));
            } else if (parts[0].equals("view")) {
                int id = activity.getFlutterEngine().getPlatformViewsController().createView(activity, parts[1], arguments);
                System.out.println("<- view " + id);
            } else {
                System.out.println("<- " + call(activity, parts[0], parts[1], arguments));
            }
        }
    }

    /** JSON text as the standard codec's values: HashMap, ArrayList, String, Integer, Double, Boolean. */
    public static Object fromJson(String text) throws Exception {
        return plain(new JSONTokener(text).nextValue());
    }

    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).get(i)));
            }
            return list;
        }
        if (value instanceof Long) {
            return ((Long) value).intValue();
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static String toJson(Object value) {
        return value == null ? "null" : String.valueOf(JSONObject.wrap(value));
    }
}
