// Stand-in for the SVProgressHUD widget (an Android library not served as a jar): a
// non-cancelable overlay with a spinner and a text on the activity's window.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    private final Activity activity;
    private LinearLayout overlay;

    public SVProgressHUD(Context context) {
        this.activity = (Activity) context;
    }

    /** Shows the overlay with the status text. */
    public void B(String status) {
        c();
        overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(status);
        overlay.addView(text);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Dismisses the overlay. */
    public void c() {
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }
}
