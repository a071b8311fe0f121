/*
 * Callbacks for message events: send results keyed by request id, incoming messages, session sync
 * requests, read receipts, and recall, delete or update commands.
 */
package sy.chat.im.netty.listener;

import sy.chat.im.netty.protocol.MessageProtobuf;

public interface MessageListener {
    void onFail(String msg);

    void onSendSuccess(String requestId, String messageId, long messageSeq);

    void onSendFail(String requestId, int code, String msg);

    //收到新消息
    void onMessage(MessageProtobuf.MessageNotify messageNotify, String requestId);

    //同步消息
    void onSyncMessage(String sessionId);

    //用户已读
    void onReadMsg(String sessionId, long commitMsgSeq);

    void onCommandMsg(MessageProtobuf.Command command);
}
