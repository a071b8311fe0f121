/*
 * Callbacks for network connectivity being gained or lost.
 */
package sy.chat.im.net;

public interface NetStateChangeObserver {
    /**
     * 网络连接可用时调用
     */
    void onNetConnected();

    /**
     * 没有网络时调用
     */
    void onNetDisconnected();
}
