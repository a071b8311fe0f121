/*
 * Mutable holder for a group's profile: its ids, name, introduction, notice, avatar and owner, the
 * invite and mute settings, an extension string, and the member count with its limit. Every field
 * is set and read through plain accessors with no checks or derived values. The class adds no
 * equals, hashCode or toString of its own, so logging an instance shows only the class name and
 * hash.
 */
package sy.chat.im.manager.data;

/**
 * Defaults on creation: the two setting codes and both counts are 0, and all strings are null.
 */
public class SyGroup {


    /**
     *sessionId用户id
     */
    private String sessionId;
    /**
     *
     * outgroupId群id
     */
    private String groupId;
    /**
     *群名称
     */
    private String groupName;
    /**
     *群介绍
     */
    private String groupIntroduction;
    /**
     * 群主
     */
    private String ownerOutId;
    /**
     * 群公告
     */
    private String groupNotice;
    /**
     *群头像
     */
    private String groupAvatar;

    /**
     * 群邀请设置
     */
    private int groupInviteStatus;
    /**
     * 群禁言设置
     */
    private int groupSpeakStatus;
    /**
     * 群扩展字段
     */
    private String groupExt;
    /**
     * 入群成员数量（加入群聊的人数）
     */
    private int currentPersonNum;
    /**
     * 群人数限制
     */
    private int personMax;

    public int getCurrentPersonNum() {
        return currentPersonNum;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupExt() {
        return groupExt;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    /**
     * Returns the invite setting as a raw int; this class gives particular values no meaning and
     * never range-checks them, and groupSpeakStatus is handled the same way.
     */
    public int getGroupInviteStatus() {
        return groupInviteStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public int getGroupSpeakStatus() {
        return groupSpeakStatus;
    }

    public String getOwnerOutId() {
        return ownerOutId;
    }

    public int getPersonMax() {
        return personMax;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Set independently of personMax: nothing here keeps the current member count at or below the
     * limit, so callers compare the two themselves.
     */
    public void setCurrentPersonNum(int currentPersonNum) {
        this.currentPersonNum = currentPersonNum;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupExt(String groupExt) {
        this.groupExt = groupExt;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupIntroduction(String groupIntroduction) {
        this.groupIntroduction = groupIntroduction;
    }

    public void setGroupInviteStatus(int groupInviteStatus) {
        this.groupInviteStatus = groupInviteStatus;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public void setGroupSpeakStatus(int groupSpeakStatus) {
        this.groupSpeakStatus = groupSpeakStatus;
    }

    public void setOwnerOutId(String ownerOutId) {
        this.ownerOutId = ownerOutId;
    }

    public void setPersonMax(int personMax) {
        this.personMax = personMax;
    }

    /**
     * Holds a value separate from groupId; neither setter copies into the other.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
