/*
 * Maps the user-profile calls to relative endpoint paths, each with a Chinese label.
 */
package sy.chat.api.model.api.method;

public enum UserMethod {
    /**
     * A body for this path can be built with BodyImpl.updateUserInfo, which copies eight UserData
     * fields.
     */
    UPDATE_INFO("user/user-platform/update", "更新用户信息接口"),
    USER_INFO("user/user-platform/info", "好友信息");

    private String method;
    private String name;

    UserMethod(String method, String name) {
        this.method = method;
        this.name = name;
    }

    public void getList() {
        values();
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }
}
