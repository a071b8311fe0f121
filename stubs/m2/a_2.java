// Stand-in for androidx LocalBroadcastManager (an Android library not served as a jar): delivers
// an intent to the receivers registered in this process for its action, on the main thread.
package m2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private static a_2 instance;
    private final Context context;
    private final List<Object[]> receivers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private a_2(Context context) {
        this.context = context;
    }

    /** The manager of this process. */
    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void c(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    /** Sends the intent; true when a receiver takes it. */
    public synchronized boolean d(Intent intent) {
        boolean taken = false;
        for (Object[] entry : receivers) {
            if (((IntentFilter) entry[1]).hasAction(intent.getAction())) {
                BroadcastReceiver receiver = (BroadcastReceiver) entry[0];
                main.post(() -> receiver.onReceive(context, intent));
                taken = true;
            }
        }
        return taken;
    }
}
