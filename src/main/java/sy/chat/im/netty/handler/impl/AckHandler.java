/*
 * Handles ACK frames. It parses the frame data as a send result and reports success or failure to
 * the registered message listener, keyed by the frame's request id.
 */
package sy.chat.im.netty.handler.impl;

import sy.chat.im.netty.NettyClient;
import sy.chat.im.netty.handler.AbstractMessageHandler;
import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.netty.protocol.OuterProtocol;
import sy.chat.im.util.LogTools;
import com.google.protobuf.InvalidProtocolBufferException;

public class AckHandler extends AbstractMessageHandler {
    public AckHandler(NettyClient nettyClient) {
        super(nettyClient);
    }

    @Override
    public OuterProtocol.Type getType() {
        return OuterProtocol.Type.ACK;
    }

    @Override
    public void processingData(OuterProtocol.Protocol protocol) throws InvalidProtocolBufferException {
        // Throws InvalidProtocolBufferException if the data is not a valid send result, and
        // nothing is reported then.
        MessageProtobuf.MsgSendResult msgSendResult = MessageProtobuf.MsgSendResult.parseFrom(protocol.getData());
        // 消息发送成功
        if (msgSendResult.getResult() == 0) {
            LogTools.i("发送成功：" + protocol.getRequestId());
            if (getMessageListener() != null) {
                MessageProtobuf.Message msg = msgSendResult.getMessage();
                getMessageListener().onSendSuccess(protocol.getRequestId(), msg.getMessageId(), msg.getMessageSeq());

            }
        } else {
            LogTools.i("发送失败：" + msgSendResult.getFailMsg());
            if (getMessageListener() != null) {
                getMessageListener().onSendFail(protocol.getRequestId(), msgSendResult.getResult(), msgSendResult.getFailMsg());
            }
        }
    }


}
