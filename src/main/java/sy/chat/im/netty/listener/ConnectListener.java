/*
 * Two callbacks: connect succeeded, or connect failed with a message.
 */
package sy.chat.im.netty.listener;

/**
 * 长连接状态监听
 **/
public interface ConnectListener {
    void onSuccess();

    void onConnectFail(String msg);
}
