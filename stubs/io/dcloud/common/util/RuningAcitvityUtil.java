// Stand-in for the DCloud mini-program SDK (a host program, not rebuilt): the current process's name.
package io.dcloud.common.util;

import android.app.Application;
import android.content.Context;

public final class RuningAcitvityUtil {
    public static String getAppName(Context context) {
        String name = Application.getProcessName();
        return name != null ? name : context.getApplicationInfo().processName;
    }
}
