/*
 * Manages one progress HUD shared through static fields: showHud discards any earlier instance
 * before creating a new one, dismissHud releases it, and showing records which of the two ran
 * last. The instance methods post these same calls to the activity's UI thread through
 * runOnUiThread.
 */
package app;

import android.app.Activity;

import com.bigkoo.svprogresshud.SVProgressHUD;

public final class HudHelper {

    public static final HudHelper INSTANCE = new HudHelper();
    public static boolean showing = false;

    public static SVProgressHUD progressHud = null;

    public static final void dismissHud() {
        try {
            // When no HUD exists, progressHud is null, so this call throws and is caught, and
            // showing is still reset below.
            progressHud.c();
            progressHud = null;
        } catch (Exception e) {
            // no HUD to dismiss
        }
        showing = false;
    }

    public static final void showHud(Activity context) {
        try {
            progressHud.c();
        } catch (Exception e) {
            // no previous HUD to dismiss
        }
        progressHud = new SVProgressHUD(context);
        try {
            progressHud.B("拼命加载中···");
        } catch (Exception e) {
        }
        showing = true;
    }

    public final void dismissOnUiThread(Activity context) {
        runOnUi(context, () -> dismissHud());
    }

    public final boolean isShowing() {
        return showing;
    }

    public final void setShowing(boolean showing) {
        HudHelper.showing = showing;
    }

    public final void showOnUiThread(Activity context) {
        runOnUi(context, () -> showHud(context));
    }

    public final void runOnUi(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
