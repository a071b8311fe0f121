/*
 * Maps friend and online-status calls to relative endpoint paths under user/user-platform, each
 * paired with a Chinese label. BodyImpl builds the matching request bodies, such as getFriendInfo,
 * updateFriendInfo and isOnlineBatch.
 */
package sy.chat.api.model.api.method;

public enum ContactMethod {
    FRIEND_LIST("user/user-platform/friend/list", "好友列表"),
    ADD_FRIEND("user/user-platform/friend/addFriend", "添加好友"),
    DELETE_FRIEND("user/user-platform/friend/deleteFriend", "删除好友"),
    UPDATE_FRIEND("user/user-platform/friend/update", "更新好友"),
    /**
     * UserMethod also has a USER_INFO constant, pointing at user/user-platform/info instead of
     * friend/info, so references must name the enum type.
     */
    USER_INFO("user/user-platform/friend/info", "好友信息"),
    USER_IS_ONLINE("user/user-platform/checkOnline", "用户是否在线"),
    USER_IS_ONLINE_BATCH("user/user-platform/checkOnlineBatch", "批量查询用户是否在线");

    private String method;
    private String name;

    ContactMethod(String method, String name) {
        this.method = method;
        this.name = name;
    }

    public void getList() {
        UserMethod.values();
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters mutate the shared constant, so the change is seen by every caller.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }
}
