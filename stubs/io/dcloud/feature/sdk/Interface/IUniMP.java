// Stand-in for the DCloud mini-program SDK (a host program, not rebuilt): an opened mini program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    boolean closeUniMP();

    boolean sendUniMPEvent(String event, Object data);

    boolean isRuning();

    boolean isRunning();
}
