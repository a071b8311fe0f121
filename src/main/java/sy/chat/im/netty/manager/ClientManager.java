/*
 * Contract for the client's TCP side. It is set up from SyOptions, registers contact, connection,
 * auth and message listeners, starts and stops the connection, and sends chat messages addressed
 * by receiver id and serial number. onDestroy tears everything down.
 */
package sy.chat.im.netty.manager;

import sy.chat.im.config.SyOptions;
import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.netty.listener.ConnectListener;
import sy.chat.im.netty.listener.ContactListener;
import sy.chat.im.netty.listener.MessageListener;
import sy.chat.im.netty.listener.TcpAuthListener;

/**
 * 客户端 Tcp管理
 */
public interface ClientManager {
    void init(SyOptions syOptions);


    void registerContactListener(ContactListener contactListener);

    void registerConnectListener(ConnectListener connectListener);

    void registerTcpAuthListener(TcpAuthListener tcpAuthListener);

    void registerMessageListener(MessageListener messageListener);

    void startConnect(Boolean clearMessage);

    void stopConnect();

    void sendChatMessage(ChatMessage message, String receiverId, String serialNo);

    void onDestroy();
}
