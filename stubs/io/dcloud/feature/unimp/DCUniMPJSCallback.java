// Stand-in for the DCloud mini-program SDK (a host program, not rebuilt): the mini program's side of an event: the app's answer goes here.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
