/*
 * Holds the member list of a group. The outer bean's data is a GroupMemberList rather than a Data,
 * and each Data in that list describes one member with two user IDs, display fields and a role
 * code.
 */
package sy.chat.api.model.api.bean.group;

import java.util.List;

import sy.chat.api.model.api.bean.BaseBean;

public class GroupMemberBean extends BaseBean {

    private GroupMemberList data;

    public GroupMemberList getData() {
        return data;
    }

    public void setData(GroupMemberList data) {
        this.data = data;
    }

    /**
     * One member; both IDs are kept, so a member can be matched by either the IM user ID or the
     * business-side ID.
     */
    public static class Data {

        private String avatar; //String "用户头像"
        private String nickName; //String "用户昵称"
        private String outUserId; //String "业务侧用户id"
        private String userId; //String "即时通讯用户ID"
        /**
         * Primitive int, so a member whose role was never set reads as 0.
         */
        private int viewType; //int "角色类型"

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOutUserId() {
            return outUserId;
        }

        public String getUserId() {
            return userId;
        }

        public int getViewType() {
            return viewType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOutUserId(String outUserId) {
            this.outUserId = outUserId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

    }

    public static class GroupMemberList {

        /**
         * Null until set; the getter returns this same list, so edits made through it change the
         * stored members.
         */
        private List<Data> groupMemberList;

        public List<Data> getGroupMemberList() {
            return groupMemberList;
        }

        public void setGroupMemberList(List<Data> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }

    }


}
