/*
 * Holds one chat message row together with lazy links to the sender and recipient ChatUser
 * records. Plain getters and setters carry the stored columns, while __setDaoSession attaches the
 * object to a DaoSession and caches its ChatMessageDao. Once attached, delete, refresh and update
 * hand the object to that DAO, and getFromUserInfo and getToUserInfo load a ChatUser by fromUserId
 * or toUserId on demand, caching it beside the key used. The relation setters write both the
 * cached ChatUser and the matching id, so ids and cached users stay paired when changed through
 * them.
 */
package sy.chat.im.dao.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import sy.chat.im.dao.ChatMessageDao;
import sy.chat.im.dao.DaoSession;

public class ChatMessage {

    private String key;
    private String content;
    private String requestId;
    private String msgId;
    private String toUserId;
    private String fromUserId;
    private int read;
    private int send;
    private int type;
    private String sessionId;
    private int sessionType;
    private long msgTimeStamp;
    private int status;
    private long messageSeq;
    private String remark;
    /**
     * Cached result of getToUserInfo or setToUserInfo; neither constructor fills it, so it stays
     * null until one of those runs, and the same holds for fromUserInfo below.
     */
    private ChatUser toUserInfo;
    private ChatUser fromUserInfo;
    private String msgExtension;
    private String localExtension;
    private int saveRemote;
    private String pushContent;
    private String pushPayload;
    private String intentUrl; // 如果需要跳转到指定的页面需要加上这个
    private boolean isDeleted;

    /**
     * 如果一个设备用于多用户登陆, 需要通过此字段区分消息请求
     * <p>
     * 新增appKey字段，用于标记不同服务器上区分使用同一个userId的情况。使用userId + appKey来作为会话的唯一标识
     */
    private String dataUserId;
    private String dataAppId;
    /**
     * 根据加解密版本控制消息加密解密
     */
    private String encryptionVersion;



    /**
     * 是否加密
     */
    private int decryption;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ChatMessageDao myDao;

    /**
     * Holds the exact toUserId String that toUserInfo was last loaded or set for; null means
     * nothing is resolved yet and forces a DAO load on the next getToUserInfo call.
     * fromUserInfo__resolvedKey plays the same role for fromUserId.
     */
    private transient String toUserInfo__resolvedKey;
    private transient String fromUserInfo__resolvedKey;


    /**
     * Leaves every field at its default (null, 0 or false) and the object detached, so delete,
     * refresh, update and the relation getters throw DaoException until __setDaoSession runs.
     */
    public ChatMessage() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // myDao is derived from the session here, so passing null detaches both at once and every
        // DAO helper below then throws.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChatMessageDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws DaoException when detached instead of doing nothing; refresh and update use the
        // same guard.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public ChatUser getFromUserInfo() {
        // The check uses != on references, not equals, so the cached user is reused only while the
        // resolved key is the very String object now in fromUserId. A null resolved key, whether
        // never resolved or resolved for a null fromUserId, sends every call back to the DAO.
        String __key = this.fromUserId;
        if (fromUserInfo__resolvedKey == null || fromUserInfo__resolvedKey  != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The lookup runs outside the lock and may yield null when no ChatUser row has that
            // id; only the two assignments are synchronized, so the user and the key it was loaded
            // for are written as a pair.
            ChatUser fromUserInfoNew = daoSession.getChatUserDao().load(__key);
            synchronized (this) {
                fromUserInfo = fromUserInfoNew;
            	fromUserInfo__resolvedKey = __key;
            }
        }
        // When the key still matches, this returns the cached user, possibly null, without any DAO
        // call.
        return fromUserInfo;
    }

    /** To-one relationship, resolved on first access. */
    public ChatUser getToUserInfo() {
        // Mirrors getFromUserInfo, keyed by toUserId and cached in toUserInfo and
        // toUserInfo__resolvedKey.
        String __key = this.toUserId;
        if (toUserInfo__resolvedKey == null || toUserInfo__resolvedKey  != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChatUser toUserInfoNew = daoSession.getChatUserDao().load(__key);
            synchronized (this) {
                toUserInfo = toUserInfoNew;
            	toUserInfo__resolvedKey = __key;
            }
        }
        return toUserInfo;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Sets the user and fromUserId together and stores that same String as the resolved key, so
     * the next getFromUserInfo returns this user without a DAO call. Example: a user whose
     * getUserId() gives "42" leaves fromUserId and fromUserInfo__resolvedKey pointing at that same
     * "42"; passing null clears fromUserId and the resolved key, so the getter loads again on its
     * next call.
     */
    public void setFromUserInfo(ChatUser fromUserInfo) {
        synchronized (this) {
            this.fromUserInfo = fromUserInfo;
            fromUserId = fromUserInfo == null ? null : fromUserInfo.getUserId();
            fromUserInfo__resolvedKey = fromUserId;
        }
    }

    /**
     * Same pairing as setFromUserInfo for the recipient side: toUserInfo, toUserId and
     * toUserInfo__resolvedKey change together under the lock.
     */
    public void setToUserInfo(ChatUser toUserInfo) {
        synchronized (this) {
            this.toUserInfo = toUserInfo;
            toUserId = toUserInfo == null ? null : toUserInfo.getUserId();
            toUserInfo__resolvedKey = toUserId;
        }
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Argument order differs from the field order: isDeleted follows remark, localExtension comes
     * before msgExtension, and dataUserId through intentUrl come before saveRemote, so callers
     * must follow this signature, not the field list. The cached users, resolved keys and DAO
     * links are not set here.
     */
    public ChatMessage(String key, String content, String requestId, String msgId, String toUserId, String fromUserId, int read, int send, int type, String sessionId, int sessionType, long msgTimeStamp, int status, long messageSeq, String remark, boolean isDeleted, String localExtension, String msgExtension, String pushContent, String pushPayload, String dataUserId, String dataAppId, String encryptionVersion, int decryption, String intentUrl, int saveRemote) {
        this.key = key;
        this.content = content;
        this.requestId = requestId;
        this.msgId = msgId;
        this.toUserId = toUserId;
        this.fromUserId = fromUserId;
        this.read = read;
        this.send = send;
        this.type = type;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgTimeStamp = msgTimeStamp;
        this.status = status;
        this.messageSeq = messageSeq;
        this.remark = remark;
        this.isDeleted = isDeleted;
        this.localExtension = localExtension;
        this.msgExtension = msgExtension;
        this.pushContent = pushContent;
        this.pushPayload = pushPayload;
        this.dataUserId = dataUserId;
        this.dataAppId = dataAppId;
        this.encryptionVersion = encryptionVersion;
        this.decryption = decryption;
        this.intentUrl = intentUrl;
        this.saveRemote = saveRemote;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the primitive flag, so a message never marked reads as false.
     */
    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getToUserId() {
        return toUserId;
    }

    /**
     * Changing the id here leaves toUserInfo untouched; getToUserInfo sees a different String
     * reference and reloads the user on its next call.
     */
    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    /**
     * As with setToUserId, fromUserInfo is not cleared here; getFromUserInfo reloads because the
     * key reference no longer matches.
     */
    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getMsgTimeStamp() {
        return msgTimeStamp;
    }

    public void setMsgTimeStamp(long msgTimeStamp) {
        this.msgTimeStamp = msgTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMessageSeq() {
        return messageSeq;
    }

    public void setMessageSeq(long messageSeq) {
        this.messageSeq = messageSeq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(String localExtension) {
        this.localExtension = localExtension;
    }

    public String getMsgExtension() {
        return msgExtension;
    }

    public void setMsgExtension(String msgExtension) {
        this.msgExtension = msgExtension;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushPayload() {
        return pushPayload;
    }

    public void setPushPayload(String pushPayload) {
        this.pushPayload = pushPayload;
    }

    public String getDataUserId() {
        return dataUserId;
    }

    public void setDataUserId(String dataUserId) {
        this.dataUserId = dataUserId;
    }

    public String getDataAppId() {
        return dataAppId;
    }

    public void setDataAppId(String dataAppId) {
        this.dataAppId = dataAppId;
    }

    public String getEncryptionVersion() {
        return encryptionVersion;
    }

    public void setEncryptionVersion(String encryptionVersion) {
        this.encryptionVersion = encryptionVersion;
    }

    public int getDecryption() {
        return decryption;
    }

    public void setDecryption(int decryption) {
        this.decryption = decryption;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public int getSaveRemote() {
        return saveRemote;
    }

    public void setSaveRemote(int saveRemote) {
        this.saveRemote = saveRemote;
    }

    @Override
    public String toString() {
        // Reads the cached toUserInfo and fromUserInfo directly, so it never triggers a DAO load
        // and shows null for relations not yet resolved. It prints the full content, daoSession
        // and myDao, and leaves out isDeleted, localExtension, msgExtension, pushContent,
        // pushPayload, intentUrl and saveRemote.
        return "ChatMessage{" +
                "key='" + key + '\'' +
                ", content='" + content + '\'' +
                ", requestId='" + requestId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", read=" + read +
                ", send=" + send +
                ", type=" + type +
                ", sessionId='" + sessionId + '\'' +
                ", sessionType=" + sessionType +
                ", msgTimeStamp=" + msgTimeStamp +
                ", status=" + status +
                ", messageSeq=" + messageSeq +
                ", remark='" + remark + '\'' +
                ", toUserInfo=" + toUserInfo +
                ", fromUserInfo=" + fromUserInfo +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", toUserInfo__resolvedKey='" + toUserInfo__resolvedKey + '\'' +
                ", fromUserInfo__resolvedKey='" + fromUserInfo__resolvedKey + '\'' +
                ", dataUserId='" + dataUserId + '\'' +
                ", dataAppId='" + dataAppId + '\'' +
                ", encryptionVersion='" + encryptionVersion + '\'' +
                ", decryption=" + decryption +
                '}';
    }
}
