package sy.chat.api.util;

import android.util.Log;

public class ApiLogTools {
    private static final String TAG = "sy.chat.im.sdk.api";

    public static boolean isDebug = false;

    /**
     * 打印调试输入(Debug)
     * <p>向Log控制台打印调试输入的DEBUG日志</p>
     *
     * @param message 日志内容，仅在 isDebug 为 true 时输出
     */

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    /**
     * 打印普通信息输入
     *
     * @param message 日志内容，仅在 isDebug 为 true 时输出
     */

    public static void i(String message) {
        if (isDebug) {
            Log.i(TAG, message);
        }
    }

    /**
     * 打印错误信息输入
     * <p>向Log控制台打印ERROR日志</p>
     *
     * @param message 错误信息内容
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }
}
