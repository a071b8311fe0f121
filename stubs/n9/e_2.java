// Stand-in for the OAID device-identifier helper (a device service, not rebuilt): the answer to an OAID request.
package n9;

public interface e_2 {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
