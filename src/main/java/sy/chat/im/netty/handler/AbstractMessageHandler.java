/*
 * Shared base for the message handlers of each type. It stores the three listeners set through the
 * MessageHandler setters, for subclasses to read back, and keeps the NettyClient used to send
 * replies. Listeners stay null unless DataHandlerHandler forwards them, and it forwards each one
 * to only some of the handlers.
 */
package sy.chat.im.netty.handler;

import sy.chat.im.netty.NettyClient;
import sy.chat.im.netty.NettyMessage;
import sy.chat.im.netty.listener.ContactListener;
import sy.chat.im.netty.listener.MessageListener;
import sy.chat.im.netty.listener.TcpAuthListener;
import sy.chat.im.netty.protocol.OuterProtocol;

public abstract class AbstractMessageHandler implements MessageHandler {

    private ContactListener contactListener;

    private MessageListener messageListener;

    private TcpAuthListener tcpAuthListener;

    private final NettyClient nettyClient;

    public AbstractMessageHandler(NettyClient nettyClient) {
        this.nettyClient = nettyClient;
    }

    @Override
    public void sendAck(String requestId) {
        // The reply is a Protocol of type ACK that carries the request id, sent as a data frame of
        // type 1; it is dropped when the channel is not active.
        OuterProtocol.Protocol.Builder builder = OuterProtocol.Protocol.newBuilder().setType(OuterProtocol.Type.ACK).setRequestId(requestId);
        nettyClient.sendNettyMessage(new NettyMessage((byte) 1, builder.build().toByteArray()));
    }


    public ContactListener getContactListener() {
        return contactListener;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    @Override
    public void setContactListener(ContactListener contactListener) {
        this.contactListener = contactListener;
    }

    @Override
    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public TcpAuthListener getTcpAuthListener() {
        return tcpAuthListener;
    }

    @Override
    public void setTcpAuthListener(TcpAuthListener tcpAuthListener) {
        this.tcpAuthListener = tcpAuthListener;
    }
}
