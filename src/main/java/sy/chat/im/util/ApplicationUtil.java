/*
 * Finds the name of the process the code runs in. It does this by matching this process's pid
 * against the list of running app processes.
 */
package sy.chat.im.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * @FileName:sy.chat.im.util.ApplicationUtil.java
 * @Description: 全局工具类
 */
public class ApplicationUtil {


    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // Stays an empty string when no running process has this pid.
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The loop does not stop at the first match, so if two entries had this pid, the last one
        // would win.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }


}
