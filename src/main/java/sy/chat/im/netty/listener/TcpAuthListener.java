/*
 * Receives the token-auth outcome: success with a time, failure, forced offline, or unrecognized.
 */
package sy.chat.im.netty.listener;

/**
 * 长连接认证监听
 **/
public interface TcpAuthListener {
    void onSuccess(long time);

    void onFail();

    void onForcedOffLine();

    void onUnrecognized();
}
