package sy.chat.im.netty.handler;

import sy.chat.im.netty.listener.ContactListener;
import sy.chat.im.netty.listener.MessageListener;
import sy.chat.im.netty.listener.TcpAuthListener;
import sy.chat.im.netty.protocol.OuterProtocol;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * DataHandlerHandler looks handlers up by getType, so each implementation must return a distinct
 * type. processingData runs inside a queued task. A thrown InvalidProtocolBufferException is
 * logged there, and the task is still removed.
 */
public interface MessageHandler {

    /**
     * 处理接收到的瞬时消息低延时要求高
     *
     * @param protocol 协议
     * @throws InvalidProtocolBufferException 消息异常
     */
    void processingData(OuterProtocol.Protocol protocol) throws InvalidProtocolBufferException;

    /**
     * 获取当前类型
     *
     * @return 类型
     */
    OuterProtocol.Type getType();

    /**
     * 发送ACK
     * @param requestId 请求ID
     */
    void sendAck(String requestId);


    /**
     * 设置联系人监听
     *
     * @param contactListener 监听
     */
    void setContactListener(ContactListener contactListener);

    /**
     * 设置消息监听
     *
     * @param messageListener 监听器
     */
    void setMessageListener(MessageListener messageListener);

    /**
     * 设置认证监听
     *
     * @param tcpAuthListener 监听器
     */
    void setTcpAuthListener(TcpAuthListener tcpAuthListener);
}
