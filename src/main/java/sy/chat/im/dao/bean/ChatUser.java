/*
 * A plain holder for one cached user row: thirteen fields with a getter and a setter each and no
 * checks, so any String may be null and the two ints read 0 until set.
 */
package sy.chat.im.dao.bean;

/**
 * A user (or a group shown as one) stored on this device, with the private session id and, for a
 * contact, the friend status (1) and remark.
 */
public class ChatUser {
    /**
     * Nothing here keeps userId unique or non-null; that is left to whatever stores the row.
     */
    private String userId;
    private String nickName;
    private String avatar;
    private String birthday;
    private String email;
    private String mobile;
    private String gender;
    /**
     * Extension is kept as one String here, whereas SyContact carries it as a Map, so moving a
     * user between the two needs a conversion.
     */
    private String extension;
    /**
     * type and status are bare ints with no range check, so any int can be stored.
     */
    private int type;
    private String label;
    private int status;
    private String remark;
    private String sessionId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
