package sy.chat.im.dao.bean;

/**
 * Holds one group's profile as plain fields: name, introduction, notice, avatar, an extension
 * string, invite and speak status codes, owner id, member cap, current member count and the linked
 * session id. It has no DAO wiring, does not extend BaseDao and carries no dataUserId or
 * dataAppId, so nothing here separates the same group across accounts.
 */
public class Group {

    private String groupId;
    private String groupName;
    private String groupIntroduction;
    private String groupNotice;
    private String groupAvatar;
    private String groupExt;
    private int groupInviteStatus;
    private int groupSpeakStatus;
    private String ownerOutId;
    private int personMax;
    private int currentPersonNum;
    private String sessionId;

    /**
     * Arguments match the field order one for one; the no-argument form below leaves every string
     * null and every int 0.
     */
    public Group(String groupId, String groupName, String groupIntroduction, String groupNotice, String groupAvatar, String groupExt, int groupInviteStatus, int groupSpeakStatus, String ownerOutId, int personMax, int currentPersonNum, String sessionId) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupIntroduction = groupIntroduction;
        this.groupNotice = groupNotice;
        this.groupAvatar = groupAvatar;
        this.groupExt = groupExt;
        this.groupInviteStatus = groupInviteStatus;
        this.groupSpeakStatus = groupSpeakStatus;
        this.ownerOutId = ownerOutId;
        this.personMax = personMax;
        this.currentPersonNum = currentPersonNum;
        this.sessionId = sessionId;
    }

    public Group() {
    }

    public int getCurrentPersonNum() {
        return this.currentPersonNum;
    }

    /**
     * personMax and currentPersonNum are stored independently; no setter compares them, so a count
     * above the cap is kept as given.
     */
    public void setCurrentPersonNum(int currentPersonNum) {
        this.currentPersonNum = currentPersonNum;
    }

    public String getGroupAvatar() {
        return this.groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupExt() {
        return this.groupExt;
    }

    public void setGroupExt(String groupExt) {
        this.groupExt = groupExt;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupIntroduction() {
        return this.groupIntroduction;
    }

    public void setGroupIntroduction(String groupIntroduction) {
        this.groupIntroduction = groupIntroduction;
    }

    public int getGroupInviteStatus() {
        return this.groupInviteStatus;
    }

    /**
     * The invite and speak status ints are stored as given, with no range check in this class.
     */
    public void setGroupInviteStatus(int groupInviteStatus) {
        this.groupInviteStatus = groupInviteStatus;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return this.groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public int getGroupSpeakStatus() {
        return this.groupSpeakStatus;
    }

    public void setGroupSpeakStatus(int groupSpeakStatus) {
        this.groupSpeakStatus = groupSpeakStatus;
    }

    public String getOwnerOutId() {
        return this.ownerOutId;
    }

    public void setOwnerOutId(String ownerOutId) {
        this.ownerOutId = ownerOutId;
    }

    public int getPersonMax() {
        return this.personMax;
    }

    public void setPersonMax(int personMax) {
        this.personMax = personMax;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The only link from a group to a conversation; it is a plain string with no lazy lookup,
     * unlike the user relations on ChatMessage.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
