/*
 * Holds the full record for a single group in its Data: identity and owner IDs, display texts,
 * member counts and two integer status codes. Every field is a primitive or a String with plain
 * accessors, so ints read 0 and Strings read null when a value was never set. GroupBean.Data
 * repeats only groupName and outGroupId from this record.
 */
package sy.chat.api.model.api.bean.group;

import sy.chat.api.model.api.bean.BaseBean;

public class GroupDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String appId;
        /**
         * currentPersonNum and personMax are independent ints; nothing here keeps the current
         * count at or below the maximum.
         */
        private int currentPersonNum;
        private String groupAvatar;
        /**
         * groupExt is kept as a raw String, with no parsing or format check.
         */
        private String groupExt;
        private String groupIntroduction;
        /**
         * groupInviteStatus and groupSpeakStatus are bare ints with no constants or checks here,
         * so any value is accepted, and an unset one reads 0.
         */
        private int groupInviteStatus;
        private String groupName;
        private String groupNotice;
        private int groupSpeakStatus;
        /**
         * id and outGroupId are separate identifiers kept side by side; ownerUid and ownerOutId
         * below pair up the same way, matching the split between userId and outUserId in
         * GroupMemberBean.Data.
         */
        private String id;
        private String outGroupId;
        private String ownerOutId;
        private String ownerUid;
        private int personMax;

        public String getAppId() {
            return appId;
        }

        public int getCurrentPersonNum() {
            return currentPersonNum;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupExt() {
            return groupExt;
        }

        public String getGroupIntroduction() {
            return groupIntroduction;
        }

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

        public String getId() {
            return id;
        }

        public String getOutGroupId() {
            return outGroupId;
        }

        public String getOwnerOutId() {
            return ownerOutId;
        }

        public String getOwnerUid() {
            return ownerUid;
        }

        /**
         * Returns 0 when no maximum was set, so a 0 here cannot be told apart from an explicit
         * limit of 0.
         */
        public int getPersonMax() {
            return personMax;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCurrentPersonNum(int currentPersonNum) {
            this.currentPersonNum = currentPersonNum;
        }

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public void setGroupExt(String groupExt) {
            this.groupExt = groupExt;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setOutGroupId(String outGroupId) {
            this.outGroupId = outGroupId;
        }

        public void setOwnerOutId(String ownerOutId) {
            this.ownerOutId = ownerOutId;
        }

        public void setOwnerUid(String ownerUid) {
            this.ownerUid = ownerUid;
        }

        public void setPersonMax(int personMax) {
            this.personMax = personMax;
        }

    }
}
