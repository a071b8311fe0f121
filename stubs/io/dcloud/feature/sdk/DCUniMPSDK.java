// Stand-in for the DCloud mini-program SDK (a host program, not rebuilt): releases .wgt packages (zip files) into <filesDir>/unimp/<appid>, reads their version from
// the manifest.json inside, and records which mini program is open. The mini program itself is not
// run: its side raises events through postEvent.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DCUniMPSDK {
    public static final int RELEASE_OK = 1;
    public static final int RELEASE_FAILED = -1;

    public interface InitCallback {
        void onInitFinished(boolean isSuccess);
    }

    public interface ReleaseCallback {
        void onCallBack(int code, Object message);
    }

    public interface EventCallback {
        void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
    }

    public interface CloseCallback {
        void onClose(String appid);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private EventCallback eventCallback;
    private CloseCallback closeCallback;
    private OpenedUniMP opened;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The config is ignored and the callback runs at once with true, while the DCloud SDK applies
     * these options and reports when its runtime has started.
     */
    public void initialize(Context context, DCSDKInitConfig config, InitCallback callback) {
        this.context = context.getApplicationContext();
        callback.onInitFinished(true);
    }

    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, ReleaseCallback callback) {
        int code = RELEASE_OK;
        String message = "ok";
        File dir = appDir(appid);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(configuration.wgtPath))) {
            deleteTree(dir);
            int entries = 0;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; entries++) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("entry outside the app: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    copy(zip, stream);
                }
            }
            if (entries == 0) {
                throw new IOException("not a .wgt package");
            }
        } catch (IOException e) {
            deleteTree(dir);
            code = RELEASE_FAILED;
            message = e.getMessage();
        }
        callback.onCallBack(code, message);
    }

    public boolean isExistsApp(String appid) {
        return new File(appDir(appid), "manifest.json").isFile();
    }

    /** The version of a released app, {name, code}, from its manifest.json; null when unknown. */
    public JSONObject getAppVersionInfo(String appid) {
        try (InputStream in = new FileInputStream(new File(appDir(appid), "manifest.json"))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return new JSONObject(bytes.toString("UTF-8")).optJSONObject("version");
        } catch (Exception e) {
            return null;
        }
    }

    public void setOnUniMPEventCallBack(EventCallback callback) {
        eventCallback = callback;
    }

    public void setUniMPOnCloseCallBack(CloseCallback callback) {
        closeCallback = callback;
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (!isExistsApp(appid)) {
            throw new Exception("mini program " + appid + " is not released");
        }
        if (opened != null) {
            opened.closeUniMP();
        }
        opened = new OpenedUniMP(appid, configuration);
        return opened;
    }

    /** The mini program open now, or null. */
    public OpenedUniMP getOpened() {
        return opened;
    }

    /** An event that the open mini program sends to the app, delivered on the main thread. */
    public void postEvent(String event, Object data, DCUniMPJSCallback callback) {
        OpenedUniMP app = opened;
        if (app != null && eventCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> eventCallback.onUniMPEventReceive(app.appid, event, data, callback));
        }
    }

    private File appDir(String appid) {
        return new File(new File(context.getFilesDir(), "unimp"), appid);
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public final class OpenedUniMP implements IUniMP {
        public final String appid;
        public final UniMPOpenConfiguration configuration;
        private boolean running = true;

        OpenedUniMP(String appid, UniMPOpenConfiguration configuration) {
            this.appid = appid;
            this.configuration = configuration;
        }

        @Override
        public boolean closeUniMP() {
            if (!running) {
                return false;
            }
            running = false;
            if (opened == this) {
                opened = null;
            }
            if (closeCallback != null) {
                closeCallback.onClose(appid);
            }
            return true;
        }

        @Override
        public boolean sendUniMPEvent(String event, Object data) {
            return running;
        }

        @Override
        public boolean isRuning() {
            return running;
        }

        @Override
        public boolean isRunning() {
            return running;
        }
    }
}
