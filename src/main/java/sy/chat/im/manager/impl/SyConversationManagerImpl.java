/*
 * Keeps one CONVERSATION row per session and login user and turns rows into SyConversation objects
 * with the newest undeleted message attached. Rows come from the server through
 * getConversionListFromService, from single messages through updateConversationLastMsg, and on
 * demand from the create methods. On a sync, unread counts are derived from sequence numbers;
 * after that they are counted up locally, one message at a time. Each saved row goes through save,
 * which stamps key, user and app, and is followed by changed, which rereads the whole list and
 * posts it to listeners on the main thread. refreshUserInfo must run before any server call, as it
 * builds the model those calls use.
 */
package sy.chat.im.manager.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.IConversationModel;
import sy.chat.api.model.api.bean.conversation.ConversationBean;
import sy.chat.api.model.impl.ConversationModelImpl;
import sy.chat.im.dao.ChatMessageDao;
import sy.chat.im.dao.ConversationDao;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.dao.bean.Conversation;
import sy.chat.im.dao.bean.DeleteConversationCache;
import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.factory.bean.ConversationFactory;
import sy.chat.im.factory.bean.MessageFactory;
import sy.chat.im.listener.ConversationListener;
import sy.chat.im.manager.SyConversationManager;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.callBack.SyncConversationCallBack;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyConversation;
import sy.chat.im.manager.data.SyGroup;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.util.ObjectUtil;

/**
 * The conversations of the logged-in user, kept in the CONVERSATION table: one row a session,
 * with its last message time, unread count and sequence numbers. Listeners hear of every change.
 */
public class SyConversationManagerImpl extends BaseSyManager implements SyConversationManager {
    /**
     * A copy-on-write list, so a listener added or removed while the posted loop in changed runs
     * does not break that loop.
     */
    private final List<ConversationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Session ids the user has open; updateConversationLastMsg counts no unread messages for
     * these. It is a concurrent set, so adds and checks from different threads need no lock.
     */
    private final Set<String> chatting = ConcurrentHashMap.newKeySet();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Null until refreshUserInfo runs; every server call below uses it.
     */
    private IConversationModel conversationModel;
    private SyncConversationCallBack syncConversationCallBack;

    private ConversationDao dao() {
        return getDatabaseManager().getDaoSession().getConversationDao();
    }

    /**
     * Rows are per login user: session "s1" for user "u9" gets the key "s1_u9", so two accounts on
     * one device keep separate rows for the same session.
     */
    private String key(String sessionId) {
        return sessionId + "_" + getLoginUserId();
    }

    private Conversation row(String sessionId) {
        return dao().load(key(sessionId));
    }

    /**
     * Stamps the key, user and app on every write, so a row built elsewhere, such as by
     * ConversationFactory.fromApi, is filed under the current login; insertOrReplace overwrites
     * any row with that key.
     */
    private void save(Conversation conversation) {
        conversation.setKey(key(conversation.getSessionId()));
        conversation.setDataUserId(getLoginUserId());
        conversation.setDataAppId(getAppId());
        dao().insertOrReplace(conversation);
    }

    /**
     * The list is read on the calling thread and only the listener calls are posted to the main
     * looper, so listeners get a snapshot taken at the time of the change.
     */
    private void changed() {
        List<SyConversation> list = getConversationList();
        main.post(() -> listeners.forEach(listener -> listener.onChanger(list)));
    }

    @Override
    public void refreshUserInfo(AuthInfo authInfo) {
        // The token and user id must be on httpConfig before the model is built from it.
        httpConfig.setToken(getToken());
        httpConfig.setUserId(getLoginUserId());
        conversationModel = new ConversationModelImpl(httpConfig);
        // onSync fires before the fetch, and onOk fires after it on both success and failure, so
        // the sync step ends whether or not the fetch succeeds.
        if (syncConversationCallBack != null) {
            syncConversationCallBack.onSync();
        }
        getConversionListFromService(new SyCallback<List<SyConversation>>() {
            @Override
            public void onSuccess(List<SyConversation> list) {
                if (syncConversationCallBack != null) {
                    syncConversationCallBack.onOk();
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (syncConversationCallBack != null) {
                    syncConversationCallBack.onOk();
                }
            }
        });
    }

    @Override
    public void addConversationListener(ConversationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeConversationListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<SyConversation> getConversationList() {
        // Only this user's and this app's rows are read. Topped rows come first, then the rest by
        // newest update time.
        List<Conversation> rows = dao().queryBuilder()
                .where(ConversationDao.Properties.DataUserId.eq(getLoginUserId()), ConversationDao.Properties.DataAppId.eq(getAppId()))
                .orderDesc(ConversationDao.Properties.Topping, ConversationDao.Properties.UpdateTimeStamp).list();
        List<SyConversation> list = new ArrayList<>();
        for (Conversation row : rows) {
            list.add(withLastMessage(ConversationFactory.fromDao(row)));
        }
        return list;
    }

    /**
     * Sets the last message to the session's newest message, by message time, that is not marked
     * deleted; if there is none, the conversation is left unchanged.
     */
    private SyConversation withLastMessage(SyConversation conversation) {
        List<ChatMessage> last = getDatabaseManager().getDaoSession().getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.SessionId.eq(conversation.getSessionId()),
                        ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                        ChatMessageDao.Properties.DataAppId.eq(getAppId()),
                        ChatMessageDao.Properties.IsDeleted.eq(false))
                .orderDesc(ChatMessageDao.Properties.MsgTimeStamp).limit(1).list();
        if (!last.isEmpty()) {
            conversation.setLastMessage(MessageFactory.fromDao(last.get(0)));
        }
        return conversation;
    }

    @Override
    public SyConversation getSyConversationBySessionId(String sessionId) {
        Conversation row = row(sessionId);
        if (row != null) {
            return withLastMessage(ConversationFactory.fromDao(row));
        }
        // When there is no row, this returns a blank conversation that is not saved, so calling it
        // never creates a row.
        SyConversation conversation = new SyConversation();
        conversation.setSessionId(sessionId);
        conversation.setKey(key(sessionId));
        conversation.setTopping(false);
        return conversation;
    }

    @Override
    public void getConversionListFromService(SyCallback<List<SyConversation>> callback) {
        // Needs conversationModel, which refreshUserInfo sets.
        conversationModel.getConversationData(new CallBack<List<ConversationBean.Content>>() {
            @Override
            public void onSuccess(List<ConversationBean.Content> contents) {
                for (ConversationBean.Content content : contents) {
                    Conversation fresh = ConversationFactory.fromApi(content, getLoginUserId());
                    Conversation old = row(content.getSessionId());
                    // Keeps the local topping over the server copy, so a pin survives a sync.
                    if (old != null) {
                        fresh.setTopping(old.getTopping());
                    }
                    // Unread is the gap between the highest and the committed sequence numbers,
                    // floored at 0: a max of 12 and a commit of 9 give 3, and a commit of 15 gives
                    // 0.
                    fresh.setUnReadNum(Math.max(0, fresh.getMaxMsgSeq() - fresh.getCommitMsgSeq()));
                    fresh.setUpdateTimeStamp(content.getLastMsgTime());
                    save(fresh);
                }
                // Listeners and the callback hear once, after all rows are saved, not once per
                // row.
                changed();
                callback.onSuccess(getConversationList());
            }

            @Override
            public void onFail(String s) {
                // Server errors reach the caller as code 500 with the server's text.
                callback.onFail(500, s);
            }
        });
    }

    @Override
    public void addChatting(String sessionId) {
        chatting.add(sessionId);
    }

    @Override
    public void removeChatting(String sessionId) {
        chatting.remove(sessionId);
    }

    @Override
    public boolean isChatting(String sessionId) {
        return chatting.contains(sessionId);
    }

    @Override
    public long getUnReadNum(String sessionId) {
        Conversation row = row(sessionId);
        return row == null ? 0 : row.getUnReadNum();
    }

    @Override
    public void restUnReadCount(String sessionId) {
        Conversation row = row(sessionId);
        // Nothing is written or sent when the session has no row or its count is already 0.
        if (row == null || row.getUnReadNum() == 0) {
            return;
        }
        row.setUnReadNum(0);
        // Committing up to the max sequence keeps the next sync's max minus commit at 0 until new
        // messages arrive.
        row.setCommitMsgSeq(row.getMaxMsgSeq());
        save(row);
        // The server is told the new committed sequence; its answer is not acted on, so the local
        // reset stands either way.
        conversationModel.resetUnReadCount(sessionId, row.getMaxMsgSeq(), new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
            }

            @Override
            public void onFail(String s) {
            }
        });
        changed();
    }

    @Override
    public long getAllUnReadNum(SessionTypeEnum sessionTypeEnum) {
        long sum = 0;
        for (SyConversation conversation : getConversationList()) {
            // A null type sums all sessions; otherwise only sessions whose stored type matches are
            // counted, so GROUP sums those with type 2. Each call rereads the whole list, last
            // messages included.
            if (sessionTypeEnum == null || conversation.getSessionType() == sessionTypeEnum.getValue()) {
                sum += conversation.getUnReadNum();
            }
        }
        return sum;
    }

    @Override
    public long getAllUnReadNum() {
        return getAllUnReadNum(null);
    }

    @Override
    public void setConversationTopping(String sessionId, Boolean topping, SyCallback<Boolean> callback) {
        Conversation row = row(sessionId);
        // Fails with 404 when the session has no local row; topping is stored only locally.
        if (row == null) {
            callback.onFail(404, "会话不存在！");
            return;
        }
        // Null and false both clear the pin.
        row.setTopping(Boolean.TRUE.equals(topping) ? 1 : 0);
        save(row);
        changed();
        callback.onSuccess(true);
    }

    @Override
    public void removeConversation(String sessionId, SyCallback<Boolean> callback) {
        // The local row goes first, so it is gone even when the server delete fails; listeners
        // hear of the change in both cases.
        dao().deleteByKey(key(sessionId));
        conversationModel.deleteSession(sessionId, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                changed();
                callback.onSuccess(true);
            }

            @Override
            public void onFail(String s) {
                changed();
                callback.onFail(500, s);
            }
        });
    }

    @Override
    public void clearChattingHistory(String sessionId, SyCallback<Boolean> callback) {
        ChatMessageDao messages = getDatabaseManager().getDaoSession().getChatMessageDao();
        // Messages are not removed but marked deleted, which hides them from withLastMessage; the
        // conversation row itself stays.
        List<ChatMessage> rows = messages.queryBuilder()
                .where(ChatMessageDao.Properties.SessionId.eq(sessionId),
                        ChatMessageDao.Properties.DataUserId.eq(getLoginUserId()),
                        ChatMessageDao.Properties.DataAppId.eq(getAppId())).list();
        // lastSeq becomes the highest sequence found in the messages or the row: messages 3 and 7
        // with a row max of 9 give 9, and no messages and no row give 0.
        long lastSeq = 0;
        for (ChatMessage row : rows) {
            row.setIsDeleted(true);
            lastSeq = Math.max(lastSeq, row.getMessageSeq());
        }
        messages.updateInTx(rows);
        Conversation conversation = row(sessionId);
        if (conversation != null) {
            lastSeq = Math.max(lastSeq, conversation.getMaxMsgSeq());
        }
        // The cache row is keyed like the conversation and records that sequence for this session,
        // user and app.
        DeleteConversationCache cache = new DeleteConversationCache();
        cache.setKey(key(sessionId));
        cache.setSessionId(sessionId);
        cache.setSessionLastSeq(lastSeq);
        cache.setDataUserId(getLoginUserId());
        cache.setDataAppId(getAppId());
        getDatabaseManager().getDaoSession().getDeleteConversationCacheDao().insertOrReplace(cache);
        changed();
        // The callback may be null here, unlike in the other methods.
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void updateConversationLastMsg(SyMessage lastMessage, SyMessage parentMessage, Boolean delete) {
        // Messages without a session id are dropped silently.
        if (lastMessage == null || ObjectUtil.isEmpty(lastMessage.getSessionId())) {
            return;
        }
        Conversation row = row(lastMessage.getSessionId());
        if (row == null) {
            row = new Conversation();
            row.setSessionId(lastMessage.getSessionId());
            // The session id tells its kind: "<app>_G_<group>" or "<app>_P_<uid>_<uid>".
            row.setSessionType((lastMessage.getSessionId().contains("_G_") ? SessionTypeEnum.GROUP : SessionTypeEnum.PRIVATE).getValue());
            row.setCreateTimeStamp(lastMessage.getMsgTimeStamp());
            row.setSendUserId(getLoginUserId());
            // A new row takes its name and avatar from the other party: the receiver when this
            // user sent the message, the sender otherwise.
            SyContact other = lastMessage.isSend() ? lastMessage.getReceiveUserInfo() : lastMessage.getSendUserInfo();
            if (other != null) {
                row.setAssociationId(other.getUserId());
                row.setName(other.getNickName());
                row.setAvatar(other.getAvatar());
            }
        }
        row.setLastMessageId(lastMessage.getMsgId());
        // Taking the max keeps the update time and the max sequence from going backwards when an
        // older message arrives late.
        row.setUpdateTimeStamp(Math.max(row.getUpdateTimeStamp(), lastMessage.getMsgTimeStamp()));
        row.setMaxMsgSeq(Math.max(row.getMaxMsgSeq(), lastMessage.getMessageSeq()));
        // Counts one unread message only for a received, unread message that is not a deletion and
        // whose session is not open through addChatting.
        if (!Boolean.TRUE.equals(delete) && !lastMessage.isSend() && !lastMessage.isRead() && !isChatting(lastMessage.getSessionId())) {
            row.setUnReadNum(row.getUnReadNum() + 1);
        }
        save(row);
        changed();
    }

    @Override
    public String getSessionIdByUserId(String userId) {
        return SessionTypeEnum.PRIVATE.getSessionId(getAppId(), userId, getLoginUserId());
    }

    @Override
    public void setSyncConversationCallBack(SyncConversationCallBack syncConversationCallBack) {
        this.syncConversationCallBack = syncConversationCallBack;
    }

    /**
     * Returns the existing row, or a new unsaved one marked as local data with create and update
     * times of now. A non-empty name or avatar replaces the stored one. The row is saved and
     * announced only when necessary is true; otherwise the caller gets it without a database
     * write.
     */
    private void create(String sessionId, SessionTypeEnum type, String targetId, String name, String avatar, Boolean necessary, SyCallback<SyConversation> callback) {
        Conversation row = row(sessionId);
        if (row == null) {
            row = new Conversation();
            row.setSessionId(sessionId);
            row.setSessionType(type.getValue());
            row.setAssociationId(targetId);
            row.setSendUserId(getLoginUserId());
            row.setCreateTimeStamp(System.currentTimeMillis());
            row.setUpdateTimeStamp(row.getCreateTimeStamp());
            row.setLocalData(1);
        }
        if (ObjectUtil.notEmpty(name)) row.setName(name);
        if (ObjectUtil.notEmpty(avatar)) row.setAvatar(avatar);
        if (Boolean.TRUE.equals(necessary)) {
            save(row);
            changed();
        }
        // Set again so the returned conversation carries its key even when save was skipped.
        row.setKey(key(sessionId));
        callback.onSuccess(ConversationFactory.fromDao(row));
    }

    @Override
    public void createGroupConversation(SyGroup group, Boolean necessary, SyCallback<SyConversation> callback) {
        create(SessionTypeEnum.GROUP.getSessionId(getAppId(), group.getGroupId(), getLoginUserId()), SessionTypeEnum.GROUP,
                group.getGroupId(), group.getGroupName(), group.getGroupAvatar(), necessary, callback);
    }

    @Override
    public void createGroupConversation(SyGroup group, SyCallback<SyConversation> callback) {
        createGroupConversation(group, true, callback);
    }

    @Override
    public void createGroupConversationByGroupId(String groupId, SyCallback<SyConversation> callback) {
        create(SessionTypeEnum.GROUP.getSessionId(getAppId(), groupId, getLoginUserId()), SessionTypeEnum.GROUP, groupId, null, null, true, callback);
    }

    @Override
    public void createSignConversation(SyContact user, Boolean necessary, SyCallback<SyConversation> callback) {
        // The conversation is named by the contact's remark when it is not empty, and by the
        // nickname otherwise.
        create(getSessionIdByUserId(user.getUserId()), SessionTypeEnum.PRIVATE, user.getUserId(),
                ObjectUtil.notEmpty(user.getRemark()) ? user.getRemark() : user.getNickName(), user.getAvatar(), necessary, callback);
    }

    @Override
    public void createSignConversation(SyContact user, SyCallback<SyConversation> callback) {
        createSignConversation(user, true, callback);
    }

    @Override
    public void createSignConversation(String friendId, SyCallback<SyConversation> callback) {
        // With no name or avatar given, an existing row keeps its own and a new one has none.
        create(getSessionIdByUserId(friendId), SessionTypeEnum.PRIVATE, friendId, null, null, true, callback);
    }
}
