package log;

import android.util.Log;

/**
 * Debug logging of the SDK's Flutter handlers.
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
