package sy.chat.common.tools;

/**
 * The server's clock as seen from this device: the offset found at login, applied to the time
 * since boot.
 */
public class ToolsUtil {
    private static final ToolsUtil INSTANCE = new ToolsUtil();
    private volatile long offset = System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();

    public static ToolsUtil getInstance() {
        return INSTANCE;
    }

    /** Takes the server time (ms) that arrived at elapsedRealtime; 0 keeps the local clock. */
    public String initTimeDifference(long serverMillis, long elapsedRealtime) {
        if (serverMillis > 0) {
            offset = serverMillis - elapsedRealtime;
        }
        return String.valueOf(offset + elapsedRealtime - System.currentTimeMillis());
    }

    /** The server-aligned epoch ms at the given elapsedRealtime. */
    public long getSystemTime(long elapsedRealtime) {
        return offset + elapsedRealtime;
    }
}
