// Stand-in for the runtime-permission helper (the system permission dialog, not rebuilt): the answer to a request.
package pb;

import java.util.List;

public interface e_2 {
    /** Granted permissions; allGranted when every one asked for was granted. */
    void a(List<String> permissions, boolean allGranted);

    /** Denied permissions; never when the user chose not to be asked again. */
    void b(List<String> permissions, boolean never);
}
