/*
 * Maps group calls to relative endpoint paths under group/user-platform/groupInfo, each with a
 * Chinese label. getMethod returns the path.
 */
package sy.chat.api.model.api.method;

public enum GroupMethod {
    GROUP_LIST("group/user-platform/groupInfo/list", "群组列表"),
    GROUP_DETAIL("group/user-platform/groupInfo/detail", "群组详情"),
    GROUP_MEMBER("group/user-platform/groupInfo/members", "群组成员列表"),
    /**
     * A body for this path can be built with addGroupMember, which sends outUserId and outGroupId.
     */
    GROUP_ADD_MEMBER("group/user-platform/groupInfo/addUser", "添加用户到群组"),
    GROUP_EXIT_MEMBER("group/user-platform/groupInfo/exit", "用户主动退出群聊");

    private String method;
    private String name;

    GroupMethod(String method, String name) {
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
