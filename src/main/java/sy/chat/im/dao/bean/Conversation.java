/*
 * Holds one conversation row: the session it belongs to, its display name and avatar, its
 * timestamps, the last message, an unread count and the seq values used when syncing messages. It
 * has no DAO wiring and no logic, only fields with getters and setters. Two constructors cover a
 * short form carrying display data only and a full form that also sets the key, the dataUserId and
 * dataAppId scoping, the unread count and the sync state.
 */
package sy.chat.im.dao.bean;

public class Conversation {

    /**
     * The ten-argument constructor does not set this, so it stays null there until setKey is
     * called.
     */
    private String key;

    private String sessionId;
    private int sessionType;
    private String name;
    private String avatar;
    private int topping;
    private long updateTimeStamp;
    private long createTimeStamp;
    private String associationId;
    private String lastMessageId;
    private String sendUserId;
    /**
     * 如果一个设备用于多用户登陆, 需要通过此字段区分消息请求
     * <p>
     * 新增appKey字段，用于标记不同服务器上区分使用同一个userId的情况。使用userId + appKey来作为会话的唯一标识
     */
    private String dataUserId;
    private String dataAppId;
    /**
     * 未读消息
     */
    private long unReadNum;
    private int localData;
    /**
     * 标志是否需要同步消息
     */
    private int needSyncMsg;
    /**
     * 同步消息开始seq
     */
    private long syncMsgSeq;
    /**
     * 同步消息结束seq
     */
    private long syncMsgEndSeq;
    /**
     * 客户端提交最新的seq
     */
    private long commitMsgSeq;
    /**
     * The four seq values are independent longs; no method here keeps any ordering among
     * syncMsgSeq, syncMsgEndSeq, commitMsgSeq and maxMsgSeq, so callers must keep it.
     */
    private long maxMsgSeq;

    public Conversation() {
    }

    /**
     * Leaves key, dataUserId and dataAppId null and every counter, flag and seq at 0, so unReadNum
     * reads 0 and needSyncMsg reads 0 until set.
     */
    public Conversation(String sessionId, int sessionType, String name, String avatar, int topping, long updateTimeStamp, long createTimeStamp, String associationId, String lastMessageId, String sendUserId) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.name = name;
        this.avatar = avatar;
        this.topping = topping;
        this.updateTimeStamp = updateTimeStamp;
        this.createTimeStamp = createTimeStamp;
        this.associationId = associationId;
        this.lastMessageId = lastMessageId;
        this.sendUserId = sendUserId;
    }

    /**
     * Arguments follow the field declaration order one for one, so this form can rebuild a
     * complete row in a single call.
     */
    public Conversation(String key, String sessionId, int sessionType, String name, String avatar, int topping, long updateTimeStamp, long createTimeStamp, String associationId, String lastMessageId, String sendUserId, String dataUserId, String dataAppId, long unReadNum, int localData, int needSyncMsg, long syncMsgSeq, long syncMsgEndSeq, long commitMsgSeq, long maxMsgSeq) {
        this.key = key;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.name = name;
        this.avatar = avatar;
        this.topping = topping;
        this.updateTimeStamp = updateTimeStamp;
        this.createTimeStamp = createTimeStamp;
        this.associationId = associationId;
        this.lastMessageId = lastMessageId;
        this.sendUserId = sendUserId;
        this.dataUserId = dataUserId;
        this.dataAppId = dataAppId;
        this.unReadNum = unReadNum;
        this.localData = localData;
        this.needSyncMsg = needSyncMsg;
        this.syncMsgSeq = syncMsgSeq;
        this.syncMsgEndSeq = syncMsgEndSeq;
        this.commitMsgSeq = commitMsgSeq;
        this.maxMsgSeq = maxMsgSeq;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getTopping() {
        return topping;
    }

    public void setTopping(int topping) {
        this.topping = topping;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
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

    public long getUnReadNum() {
        return unReadNum;
    }

    /**
     * Stores the count exactly as given; nothing here clamps it or stops it going below zero.
     */
    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getLocalData() {
        return localData;
    }

    public void setLocalData(int localData) {
        this.localData = localData;
    }

    public int getNeedSyncMsg() {
        return needSyncMsg;
    }

    /**
     * An int flag rather than a boolean; any value is accepted and returned unchanged.
     */
    public void setNeedSyncMsg(int needSyncMsg) {
        this.needSyncMsg = needSyncMsg;
    }

    public long getSyncMsgSeq() {
        return syncMsgSeq;
    }

    /**
     * The start and end of the sync range are set separately; changing one does not adjust the
     * other.
     */
    public void setSyncMsgSeq(long syncMsgSeq) {
        this.syncMsgSeq = syncMsgSeq;
    }

    public long getSyncMsgEndSeq() {
        return syncMsgEndSeq;
    }

    public void setSyncMsgEndSeq(long syncMsgEndSeq) {
        this.syncMsgEndSeq = syncMsgEndSeq;
    }

    public long getCommitMsgSeq() {
        return commitMsgSeq;
    }

    public void setCommitMsgSeq(long commitMsgSeq) {
        this.commitMsgSeq = commitMsgSeq;
    }

    public long getMaxMsgSeq() {
        return maxMsgSeq;
    }

    public void setMaxMsgSeq(long maxMsgSeq) {
        this.maxMsgSeq = maxMsgSeq;
    }
}
