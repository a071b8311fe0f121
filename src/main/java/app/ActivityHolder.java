/*
 * Keeps a single MainActivity in a static field, null until setActivity stores one; each later
 * call replaces it.
 */
package app;

import com.almefen.petmall.MainActivity;

public final class ActivityHolder {

    public static MainActivity activity = null;

    public static final MainActivity getActivity() {
        return activity;
    }

    public static final void setActivity(MainActivity activity) {
        ActivityHolder.activity = activity;
    }
}
