/*
 * Checks the MyPlugin channel on a launched MainActivity: opening mini apps from a package served
 * over local HTTP, the initRedBook and shareRedBook calls, and shell calls for going home,
 * dismissing the splash and reading network state. Each test gets a fresh activity, a Dart side
 * that records calls, and a server on a free port that counts downloads of /app.wgt; stop shuts it
 * down after every test.
 */
package com.almefen.petmall;

import static com.almefen.petmall.DartRunner.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.HudHelper;
import app.ImageViewStore;

import com.sun.net.httpserver.HttpServer;
import com.xingin.xhssharesdk.core.XhsShareSdk;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The MyPlugin channel, called as the Dart side calls it. */
@RunWith(RobolectricTestRunner.class)
public class MyPluginTest {
    private MainActivity activity;
    private HttpServer server;
    private final AtomicInteger downloads = new AtomicInteger();
    private final List<String> toDart = new ArrayList<>();

    @Before
    public void start() throws Exception {
        activity = DartRunner.launch(new Intent());
        DartRunner.executor(activity).setDartSide((channel, call, reply) -> {
            toDart.add(channel + "." + call.method);
            // Only MiniApp calls get a real answer, "answered " plus the arguments; every other
            // channel gets success with null.
            reply.success(channel.equals("MiniApp") ? "answered " + call.arguments : null);
        });
        // The package manifest declares version name 1.0 and code 2, matching the version "2" that
        // goMiniApp sends.
        byte[] wgt = wgt("{\"version\":{\"name\":\"1.0\",\"code\":\"2\"}}");
        // Port 0 binds a free port, and goMiniApp reads the real one back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.wgt", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, wgt.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(wgt);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void miniAppDownloadsOnceOpensAndTalksToDart() {
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        // The reply arrives before the download ends, while the progress HUD is still showing; the
        // HUD hides once the mini app is open.
        assertEquals("success", goMiniApp("0", "/app.wgt").kind);
        assertTrue(HudHelper.showing);
        DartRunner.idleUntil(() -> sdk.getOpened() != null, 5000);
        assertFalse(HudHelper.showing);
        assertEquals(1, downloads.get());
        DCUniMPSDK.OpenedUniMP first = sdk.getOpened();
        // The opened mini app's path comes from page, and its extra data from params.
        assertEquals("pages/index", first.configuration.path);
        assertEquals("v", first.configuration.extraData.optString("k"));

        List<Object> answers = new ArrayList<>();
        // An event from the mini app reaches Dart as MiniApp.pay, and Dart's answer returns to the
        // mini app's callback.
        sdk.postEvent("pay", "order-1", answers::add);
        DartRunner.idleUntil(() -> !answers.isEmpty(), 2000);
        assertTrue(toDart.contains("MiniApp.pay"));
        assertEquals(List.of("answered order-1"), answers);

        // Opening again with debug "0" reuses the first download, so the count stays at 1.
        goMiniApp("0", "/app.wgt");
        DartRunner.idleUntil(() -> sdk.getOpened() != null && sdk.getOpened() != first, 3000);
        assertNotNull(sdk.getOpened());
        assertEquals(1, downloads.get());

        DCUniMPSDK.OpenedUniMP second = sdk.getOpened();
        // With debug "1" the package is fetched again, so the count reaches 2.
        goMiniApp("1", "/app.wgt");
        DartRunner.idleUntil(() -> sdk.getOpened() != null && sdk.getOpened() != second, 5000);
        assertEquals(2, downloads.get());

        assertEquals("success", call(activity, "MyPlugin", "quitMiniApp", null).kind);
        DartRunner.idleUntil(() -> sdk.getOpened() == null, 3000);
        assertNull(sdk.getOpened());
    }

    @Test
    public void failedDownloadOffersRetry() {
        // No context serves /missing.wgt, so the server answers 404; the failure shows an alert
        // dialog and hides the HUD.
        goMiniApp("1", "/missing.wgt");
        DartRunner.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(HudHelper.showing);
    }

    @Test
    public void redBookRegistersAndShares() {
        assertEquals("success", call(activity, "MyPlugin", "initRedBook", null).kind);
        assertEquals("YOUR_XHS_APP_KEY", XhsShareSdk.registeredKey);
        // Without the sharing app's package installed, shareRedBook replies with an error and a
        // toast, and no note is shared.
        assertEquals("error", call(activity, "MyPlugin", "shareRedBook", Map.of("title", "T", "content", "C", "image", "x")).kind);
        assertEquals("未安装小红书", ShadowToast.getTextOfLatestToast());
        assertTrue(XhsShareSdk.sharedNotes.isEmpty());

        ShadowToast.reset();
        PackageInfo xhs = new PackageInfo();
        xhs.packageName = "com.xingin.xhs";
        shadowOf(activity.getPackageManager()).installPackage(xhs);
        // Once the package is installed, the note is shared with its title and image URL as given,
        // and no toast appears.
        assertEquals("success", call(activity, "MyPlugin", "shareRedBook", Map.of("title", "T2", "content", "C", "image", "http://127.0.0.1/i.png")).kind);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("T2", XhsShareSdk.sharedNotes.get(0).getTitle());
        assertEquals("http://127.0.0.1/i.png", XhsShareSdk.sharedNotes.get(0).getImageInfo().images.get(0).url);
    }

    @Test
    public void shellMethods() {
        assertEquals("success", call(activity, "MyPlugin", "goHome", null).kind);
        // goHome sends the activity's task to the back.
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        assertEquals("success", call(activity, "MyPlugin", "dismissSplash", null).kind);
        // dismissSplash detaches the splash image view added at launch.
        assertNull(ImageViewStore.getImageView().getParent());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // isNetAble follows the active network: a connected Wi-Fi network gives true, and no
        // active network gives false.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertEquals(true, call(activity, "MyPlugin", "isNetAble", null).value);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(false, call(activity, "MyPlugin", "isNetAble", null).value);

        assertEquals("notImplemented", call(activity, "MyPlugin", "noSuchMethod", null).kind);
    }

    /**
     * Sends goMiniApp without idling, so the caller can check the HUD while the download runs and
     * choose what to wait for.
     */
    private DartRunner.Reply goMiniApp(String debug, String path) {
        Map<String, Object> args = new HashMap<>(Map.of("page", "pages/index", "version", "2", "appid", "__UNI__TEST",
                "debug", debug, "url", "http://127.0.0.1:" + server.getAddress().getPort() + path));
        args.put("params", new HashMap<>(Map.of("k", "v")));
        DartRunner.Reply reply = new DartRunner.Reply();
        DartRunner.executor(activity).callNative("MyPlugin", "goMiniApp", args, reply);
        return reply;
    }

    /**
     * Builds a mini app package in memory: a zip holding manifest.json with the given text and a
     * minimal www/index.html.
     */
    private static byte[] wgt(String manifest) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("www/index.html"));
            zip.write("<html></html>".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
