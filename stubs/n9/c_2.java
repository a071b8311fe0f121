// Stand-in for the OAID device-identifier helper (a device service, not rebuilt): the device's identifiers. The OAID comes from the device's vendor service, here the field
// deviceOaid (null: the device has none, and the request fails).
package n9;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class c_2 {
    public static String deviceOaid;

    /** Asks for the OAID. */
    public static void j(Context context, e_2 callback) {
        if (d_2.application == null) {
            callback.onOAIDGetError(new IllegalStateException("not registered"));
        } else if (deviceOaid == null || deviceOaid.isEmpty()) {
            callback.onOAIDGetError(new UnsupportedOperationException("OAID not supported on " + Build.MANUFACTURER));
        } else {
            callback.onOAIDGetComplete(deviceOaid);
        }
    }

    /** IMEI or MEID: empty from Android 10 on, or without READ_PHONE_STATE. */
    @SuppressWarnings("deprecation")
    public static String l(Context context) {
        if (Build.VERSION.SDK_INT >= 29
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** An id made from the build's fields: the same on every call, never empty. */
    public static String k() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(fields.hashCode(), (Build.FINGERPRINT + Build.ID).hashCode()).toString();
    }
}
