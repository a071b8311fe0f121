package startup;

import android.app.Activity;
import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Starts the team-chat SDK with the app key; its notifications open the given activity.
 */
public final class Bootstrap {

    public static void start(Application application, String appKey, Class<? extends Activity> entrance) {
        SDKOptions options = new SDKOptions();
        options.appKey = appKey;
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationEntrance = entrance;
        NIMClient.config(application, null, options);
    }
}
