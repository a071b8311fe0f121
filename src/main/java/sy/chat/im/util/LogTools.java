/*
 * Writes SDK log messages to Logcat under one fixed tag, switched on or off by isDebug. Error
 * messages are also saved to the log file through FileLogger, whatever isDebug says. Debug and
 * info messages go to Logcat only.
 */
package sy.chat.im.util;

import android.util.Log;

/**
 * @FileName:sy.chat.im.util.LogTools.java
 * @Description: 日志输出工具类
 */
public class LogTools {

    private static final String TAG = "sy.chat.im.sdk";
    /**
     * A public static flag, so any code can turn Logcat output on or off at runtime.
     */
    public static boolean isDebug = true;

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);

    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg); // 打印错误日志
        // Runs even when isDebug is false, so errors are still saved to the file once a path has
        // been set.
        LogTools.saveToFile("error", msg);
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg); // 打印普通日志

    }

    private static void saveToFile(String tag, String msg) {
        FileLogger.logToFile(tag, msg);
    }

    public static void setPath(String path) {
        // Setting a non-empty path here is what turns file logging on in FileLogger.
        FileLogger.setPath(path);
    }
}
