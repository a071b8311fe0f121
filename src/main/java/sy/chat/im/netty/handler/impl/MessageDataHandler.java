/*
 * Handles MESSAGE frames. It acknowledges the request id, parses the frame data as a message
 * notify, then routes by notify type. Type 1 goes to the message listener as a new message. Type 3
 * carries a command whose type selects a message-listener callback, or the contact listener for
 * online-status changes. Other notify types and unmatched command types are dropped after logging.
 */
package sy.chat.im.netty.handler.impl;

import sy.chat.api.util.GsonUtil;
import sy.chat.im.enums.CommandTypeEnum;
import sy.chat.im.manager.data.SyUserOnlineStatus;
import sy.chat.im.netty.NettyClient;
import sy.chat.im.netty.handler.AbstractMessageHandler;
import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.netty.protocol.OuterProtocol;
import sy.chat.im.util.LogTools;
import com.google.protobuf.InvalidProtocolBufferException;

public class MessageDataHandler extends AbstractMessageHandler {
    public MessageDataHandler(NettyClient nettyClient) {
        super(nettyClient);
    }

    @Override
    public OuterProtocol.Type getType() {
        return OuterProtocol.Type.MESSAGE;
    }

    @Override
    public void processingData(OuterProtocol.Protocol protocol) throws InvalidProtocolBufferException {
        // The acknowledgement is sent before parsing, so it goes out even if the data then fails
        // to parse and the method throws.
        sendAck(protocol.getRequestId());
        MessageProtobuf.MessageNotify messageNotify = MessageProtobuf.MessageNotify.parseFrom(protocol.getData());
        LogTools.i("Message notifyMessageRequest：" + messageNotify);
        switch (messageNotify.getType()) {
            case 1://普通消息
                if (getMessageListener() != null) {
                    getMessageListener().onMessage(messageNotify, protocol.getRequestId());
                }
                break;
            case 3://指令消息
                MessageProtobuf.Command command = messageNotify.getCommand();
                if (command != null) {//撤回、修改、删除
                    CommandTypeEnum typeEnum = CommandTypeEnum.getEnumByValue(command.getType());
                    switch (typeEnum) {
                        // Recall, delete and update share one callback, so the listener gets the
                        // whole command and must tell them apart by its type.
                        case RECALLED://撤回
                        case DELETED://删除
                        case UPDATE://更新
                            if (getMessageListener() != null) {
                                getMessageListener().onCommandMsg(command);
                            }
                            break;
                        case USER_ONLINE_STATUS://用户在线状态改变
                            if (getContactListener() != null) {
                                // The command content is converted into a SyUserOnlineStatus by
                                // GsonUtil.parseData before being handed on.
                                SyUserOnlineStatus userOnlineStatus = GsonUtil.parseData(command.getContent(), SyUserOnlineStatus.class);
                                getContactListener().onOnline(userOnlineStatus);
                            }
                            break;
                        case USER_COMMIT_SEQ://用户已读序列号
                            if (getMessageListener() != null) {
                                // The read-receipt values come from the notify itself, not from
                                // the command: its session id and committed message sequence.
                                getMessageListener().onReadMsg(messageNotify.getSessionId(), messageNotify.getCommitMsgSeq());
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;

        }
    }
}
