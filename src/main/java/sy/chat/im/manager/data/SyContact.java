/*
 * A plain bean of twelve fields, each with a getter and a setter, that carries a user's profile
 * out of the SDK. Nothing checks or copies what is set, so the extension map is shared with
 * whoever passed it in.
 */
package sy.chat.im.manager.data;

import java.util.Map;

/**
 * A user as the SDK's caller sees it; status 1 marks a friend.
 */
public class SyContact {
    private String userId;
    private String avatar;
    private String nickName;
    private String mobile;
    private String email;
    private String birthday;
    /**
     * When SyConversationManagerImpl creates a private conversation, it names it by this remark if
     * the remark is not empty, and by the nickname otherwise.
     */
    private String remark;
    private String label;
    private String gender;
    /**
     * type and status are ints and read 0 until set, so an unset contact reports status 0.
     */
    private int type;
    private int status;
    /**
     * Unlike ChatUser, which keeps extension as one String, this is a Map of values of any type;
     * the getter hands back the same map, so changes made through it show here.
     */
    private Map<String, Object> extension;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
