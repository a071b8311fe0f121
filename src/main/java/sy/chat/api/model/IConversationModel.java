/*
 * Contract for conversations and their messages. It lists and deletes sessions, fetches messages
 * by sequence range or by a list of missing sequence numbers, and marks reads through a receipt or
 * an unread reset at a sequence. It also recalls a message and saves an uploaded message remotely,
 * with every result delivered through a typed callback.
 */
package sy.chat.api.model;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.api.bean.conversation.ConversationBean;
import sy.chat.api.model.api.bean.conversation.ConversationSeqBean;
import sy.chat.api.model.api.bean.message.MessageBean;
import sy.chat.api.model.api.body.request.UploadMessageBody;

public interface IConversationModel extends IBaseMode {
    void deleteSession(String conversationId, CallBack<Boolean> callBack);

    void getConversationData(CallBack<List<ConversationBean.Content>> callBack);

    void getConversationMessage(String conversationId, long minMessageSeq, long maxMessageSeq, CallBack<List<MessageBean.Data>> callBack);

    /**
     * Takes an explicit list of sequence numbers rather than a range.
     */
    void getConversationMessageByMissingSeq(String conversationId, List<Long> missSeqList, CallBack<List<MessageBean.Data>> callBack);

    void querySession(String userId, CallBack<ConversationSeqBean.Data> callBack);

    void readReceipt(String conversationId, long seq, CallBack<Boolean> callBack);

    void recallMessage(String messageId, CallBack<Boolean> callBack);

    void resetUnReadCount(String conversationId, long seq, CallBack<Boolean> callBack);

    void saveMessageToRemote(UploadMessageBody uploadMessageBody, CallBack<MessageBean.Data> callBack);
}
