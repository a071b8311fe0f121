/*
 * Wraps the conversation requests: deleting, listing and querying sessions, pulling messages by
 * sequence range, committing read positions, resetting unread counts, and recalling and uploading
 * messages. Each request is a POST built by getBody(). The raw reply is parsed with GsonUtil and
 * mapped to exactly one callback call: transport errors pass through, an unparsable reply gives a
 * constant message, isSuccess false forwards the server's message, and success yields true or the
 * reply's data. Some methods skip the callback when it is null, while the rest call it directly.
 */
package sy.chat.api.model.impl;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.IConversationModel;
import sy.chat.api.model.api.bean.BaseBean;
import sy.chat.api.model.api.bean.conversation.ConversationBean;
import sy.chat.api.model.api.bean.conversation.ConversationSeqBean;
import sy.chat.api.model.api.bean.message.MessageBean;
import sy.chat.api.model.api.bean.message.MessageResponse;
import sy.chat.api.model.api.body.request.UploadMessageBody;
import sy.chat.api.model.api.method.ConversationMethod;
import sy.chat.api.util.GsonUtil;

/**
 * Title: ConversationModelImpl
 * <p>
 * Description: session interface implementation class
 */
public class ConversationModelImpl extends AppModeImpl implements IConversationModel {

    public ConversationModelImpl(HttpConfig httpHeadConfig) {
        super(httpHeadConfig);
    }

    @Override
    public void deleteSession(String sessionId, final CallBack<Boolean> callBack) {
        // deleteSession and querySession both build their payload with editSession, so they send
        // the same body and differ only in the method path.
        post(ConversationMethod.DELETE_SESSION.getMethod(), getBody().editSession(sessionId), new CallBack() {

            @Override
            public void onSuccess(Object response) {
                BaseBean bean = GsonUtil.parseData(response, BaseBean.class);
                if (bean == null) {
                    callBack.onFail("数据对象转换失败！");
                } else {
                    if (bean.isSuccess()) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFail(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    @Override
    public void getConversationData(final CallBack<List<ConversationBean.Content>> callBack) {
        // The list is always requested with the arguments 0 and null, so every call sends the same
        // payload.
        post(ConversationMethod.LIST_SESSION.getMethod(), getBody().conversationList(0, null), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                final ConversationBean list = GsonUtil.parseData(response, ConversationBean.class);
                // Checks run in order: an unparsable reply, then isSuccess false, then missing
                // data; the sessions are handed on only when all three pass.
                if (list != null) {
                    if (list.isSuccess()) {
                        if (list.getData() != null) {
                            final List<ConversationBean.Content> data = list.getData().getSessions();
                            callBack.onSuccess(data);
                        } else {
                            callBack.onFail("data is null!");
                        }
                    } else {
                        callBack.onFail(list.getMessage());
                    }
                } else {
                    callBack.onFail("查询会话列表失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }

        });
    }

    @Override
    public void getConversationMessage(String sessionId, long beginSeq, long endSeq, final CallBack<List<MessageBean.Data>> callBack) {
        post(ConversationMethod.PULL_MESSAGE.getMethod(), getBody().pullMessage(sessionId, beginSeq, endSeq), new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // The reply is parsed as MessageBean, whose data carries the message list handed
                // to the caller.
                MessageBean messageBean = GsonUtil.parseData(response, MessageBean.class);
                if (messageBean != null) {
                    if (messageBean.isSuccess()) {
                        // A successful reply without data fails with its own message instead of
                        // passing null on.
                        if (messageBean.getData() != null) {
                            callBack.onSuccess(messageBean.getData().getMessages());
                        } else {
                            callBack.onFail("data is null!");
                        }
                    } else {
                        callBack.onFail(messageBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据对象转换失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    /**
     * Only the first and last entries are sent, as a range, so the list must be ordered and every
     * sequence between them is fetched, not just the missing ones. For example, [3, 4, 8] requests
     * 3 to 8, while [8, 3] would request 8 to 3. A single entry n requests n to n, and an empty
     * list throws IndexOutOfBoundsException from get(0).
     */
    @Override
    public void getConversationMessageByMissingSeq(String sessionId, List<Long> seq, CallBack<List<MessageBean.Data>> callBack) {
        getConversationMessage(sessionId, seq.get(0), seq.get(seq.size() - 1), callBack);
    }

    /**
     * Both outcomes check callBack for null first, so a null callback turns this into a request
     * whose result nobody receives.
     */
    @Override
    public void querySession(String conversationId, final CallBack<ConversationSeqBean.Data> callBack) {
        post(ConversationMethod.QUERY_SESSION.getMethod(), getBody().editSession(conversationId), new CallBack() {
            @Override
            public void onFail(String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (callBack != null) {
                    ConversationSeqBean bean = GsonUtil.parseData(response, ConversationSeqBean.class);
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            // Success passes the parsed ConversationSeqBean.Data itself, not a
                            // flag.
                            callBack.onSuccess(bean.getData());
                        } else {
                            callBack.onFail(bean.getMessage());
                        }
                    } else {
                        callBack.onFail("数据对象转换失败！");
                    }
                }
            }
        });
    }

    /**
     * Sends the same commitSeq payload as resetUnReadCount, but to COMMIT_SEQ; callBack may be
     * null on both paths.
     */
    @Override
    public void readReceipt(String conversationId, long seq, final CallBack<Boolean> callBack) {
        post(ConversationMethod.COMMIT_SEQ.getMethod(), getBody().commitSeq(conversationId, seq), new CallBack() {

            @Override
            public void onSuccess(Object response) {
                if (callBack != null) {
                    // Parsing is skipped entirely when callBack is null.
                    BaseBean bean = GsonUtil.parseData(response, BaseBean.class);
                    if (bean == null) {
                        callBack.onFail("数据对象转换失败！");
                    } else {
                        if (bean.isSuccess()) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onFail(bean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (callBack != null) callBack.onFail(errorMsg);

            }
        });
    }

    /**
     * Only the message id is sent, and the reply is reduced to true or the server's message.
     */
    @Override
    public void recallMessage(String messageId, final CallBack<Boolean> callBack) {
        post(ConversationMethod.RECALL_MESSAGE.getMethod(), getBody().recallMessage(messageId), new CallBack() {

            @Override
            public void onSuccess(Object response) {
                BaseBean bean = GsonUtil.parseData(response, BaseBean.class);
                if (bean == null) {
                    callBack.onFail("数据对象转换失败！");
                } else {
                    if (bean.isSuccess()) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFail(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    /**
     * Reuses the commitSeq payload with sessionId and seq, so only the REST_UNREAD_COUNT method
     * path sets it apart from readReceipt; here callBack must not be null.
     */
    @Override
    public void resetUnReadCount(String sessionId, long seq, final CallBack<Boolean> callBack) {
        post(ConversationMethod.REST_UNREAD_COUNT.getMethod(), getBody().commitSeq(sessionId, seq), new CallBack() {

            @Override
            public void onSuccess(Object response) {
                BaseBean bean = GsonUtil.parseData(response, BaseBean.class);
                if (bean == null) {
                    callBack.onFail("数据对象转换失败！");
                } else {
                    if (bean.isSuccess()) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFail(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    @Override
    public void saveMessageToRemote(UploadMessageBody body, final CallBack<MessageBean.Data> callBack) {
        post(ConversationMethod.UPLOAD_CHAT_HISTORY.getMethod(), getBody().uploadChatHistory(body), new CallBack() {

            @Override
            public void onSuccess(Object response) {
                MessageResponse bean = GsonUtil.parseData(response, MessageResponse.class);
                if (bean == null) {
                    callBack.onFail("数据对象转换失败！");
                } else {
                    if (bean.isSuccess()) {
                        // On success, the data's getMessage() is the message object handed to the
                        // caller, whereas bean.getMessage() on failure is the server's error text.
                        callBack.onSuccess(bean.getData().getMessage());
                    } else {
                        callBack.onFail(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

}
