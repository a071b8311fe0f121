/*
 * setup installs, at most once, a process-wide default handler that wraps whatever default handler
 * existed at install time; on an uncaught exception it logs first, then passes the exception on.
 */
package sy.chat.im.util;

/**
 * Logs an uncaught exception and writes the pending log before the previous handler runs.
 */
public class SdkExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static boolean installed;
    private final Thread.UncaughtExceptionHandler previous;

    private SdkExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized void setup() {
        if (!installed) {
            installed = true;
            // The earlier default is read before it is replaced, and the installed flag stops a
            // second call from wrapping this handler around itself.
            Thread.setDefaultUncaughtExceptionHandler(new SdkExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogTools.e("未捕获异常：" + android.util.Log.getStackTraceString(throwable));
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
