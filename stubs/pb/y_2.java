// Stand-in for the runtime-permission helper (the system permission dialog, not rebuilt): asks for permissions. The user's answer is the permission's state on the device; a
// permission the manifest does not declare is refused with an error, as the helper does.
package pb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class y_2 {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private y_2(Context context) {
        this.context = context;
    }

    public static y_2 Z(Context context) {
        return new y_2(context);
    }

    public y_2 q(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(e_2 callback) {
        List<String> declared;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions == null ? new ArrayList<>() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                throw new IllegalArgumentException("not declared in the manifest: " + permission);
            }
            (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.a(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.b(denied, false);
        }
    }
}
