// Stand-in for the NetEase IM SDK (a cloud service, not rebuilt): how message notifications look and which activity they open.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
}
