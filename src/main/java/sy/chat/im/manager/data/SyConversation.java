/*
 * Mutable holder for one chat session, set and read through plain accessors with no validation.
 * Besides display data, it carries the unread count and the sequence bookkeeping used for message
 * sync: the highest message seq, the last synced seq, the upper-bound seq and message, and the
 * needSyncMsg code that says which pull is needed. Only getUpdateTimeStamp adds logic, and
 * toString prints a subset of the fields.
 */
package sy.chat.im.manager.data;

import sy.chat.im.util.ObjectUtil;

/**
 * A new instance holds Java defaults: the seq values, counts and needSyncMsg are 0, localData is
 * false, and the strings, messages, contact and topping are null.
 */
public class SyConversation {

    /**
     * 会话id，通常是用户id或者群id
     */
    private String sessionId;
    /**
     * 会话key，阅后即焚的key
     */
    private String key;
    /**
     * 会话类型
     */
    private int sessionType;
    /**
     * 会话名称
     */
    private String name;
    /**
     * 会话头像地址
     */
    private String avatar;
    /**
     * 是否置顶
     */
    private Boolean topping;
    /**
     * 关联的id（可能是消息的发送者id等）
     */
    private String associationId;
    /**
     * 消息的发送者id
     */
    private String sendUserId;
    /**
     * 实际消息时间戳
     */
    private long updateTimeStamp;
    /**
     * 最后一条消息
     */
    private SyMessage lastMessage;
    /**
     * 只有用户类型才有联系人
     */
    private SyContact contact;
    /**
     * 未读的消息数量
     */
    private long unReadNum;
    /**
     * 消息的最大seq
     */
    private long maxMsgSeq;
    /**
     * 是否需要定向拉取
     * 0：不需要
     * 1：上限无数据，需要拉取同步
     * 2：上限已拉取，需要拉取同步
     * 3：两个条件都满足，同时拉取同步
     */
    private int needSyncMsg;
    /**
     * 上一次同步的位置
     */
    private long syncMsgSeq;
    /**
     * 上限消息
     */
    private SyMessage latestTimeMessage;
    /**
     * 上限seq
     */
    private long syncMsgEndSeq;
    /**
     * 本地创建的数据
     */
    private boolean localData;

    public String getAssociationId() {
        return associationId;
    }

    public String getAvatar() {
        return avatar;
    }

    public SyContact getContact() {
        return contact;
    }

    public String getKey() {
        return key;
    }

    public SyMessage getLastMessage() {
        return lastMessage;
    }

    public SyMessage getLatestTimeMessage() {
        return latestTimeMessage;
    }

    public long getMaxMsgSeq() {
        return maxMsgSeq;
    }

    public String getName() {
        return name;
    }

    public int getNeedSyncMsg() {
        return needSyncMsg;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public long getSyncMsgEndSeq() {
        return syncMsgEndSeq;
    }

    public long getSyncMsgSeq() {
        return syncMsgSeq;
    }

    /**
     * This is a boxed Boolean, so it returns null until setTopping is called; a caller that
     * unboxes that null into a boolean gets a NullPointerException.
     */
    public Boolean getTopping() {
        return topping;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    /**
     * The long is autoboxed for ObjectUtil.isEmpty; when that reports empty the method returns 0,
     * otherwise the stored timestamp, so an unset field reads as 0 either way.
     */
    public long getUpdateTimeStamp() {
        return ObjectUtil.isEmpty(updateTimeStamp) ? 0 : updateTimeStamp;
    }

    public boolean isLocalData() {
        return localData;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContact(SyContact contact) {
        this.contact = contact;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastMessage(SyMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLatestTimeMessage(SyMessage latestTimeMessage) {
        this.latestTimeMessage = latestTimeMessage;
    }

    /**
     * Marks the conversation as created locally; nothing in this class reads the flag except
     * isLocalData.
     */
    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    public void setMaxMsgSeq(long maxMsgSeq) {
        this.maxMsgSeq = maxMsgSeq;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores any int without checking it against the 0 to 3 codes listed on the field, so callers
     * must keep the value in that range themselves.
     */
    public void setNeedSyncMsg(int needSyncMsg) {
        this.needSyncMsg = needSyncMsg;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setSyncMsgEndSeq(long syncMsgEndSeq) {
        this.syncMsgEndSeq = syncMsgEndSeq;
    }

    public void setSyncMsgSeq(long syncMsgSeq) {
        this.syncMsgSeq = syncMsgSeq;
    }

    public void setTopping(Boolean topping) {
        this.topping = topping;
    }

    /**
     * Stores the count as given; nothing here rejects a negative value or resets the count when
     * messages are read.
     */
    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    /**
     * Leaves out key, contact, maxMsgSeq, needSyncMsg, syncMsgSeq, syncMsgEndSeq,
     * latestTimeMessage and localData, so sync state does not show in the output; lastMessage
     * prints through SyMessage.toString.
     */
    @Override
    public String toString() {
        return "SyConversation{" +
                "sessionId='" + sessionId + '\'' +
                ", sessionType=" + sessionType +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", topping=" + topping +
                ", associationId='" + associationId + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", updateTimeStamp=" + updateTimeStamp +
                ", lastMessage=" + lastMessage +
                ", unReadNum=" + unReadNum +
                '}';
    }
}
