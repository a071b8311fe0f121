/*
 * Models the friend-list reply and the single-friend reply, which share one Data type. The list
 * sits one level down, under data.results, while FriendInfo carries one Data directly.
 */
package sy.chat.api.model.api.bean.friend;

import java.util.List;

import sy.chat.api.model.api.bean.BaseBean;

/**
 * The friend list reply; status 1 marks a friend.
 */
public class FriendBean extends BaseBean {
    private DataList data;

    public DataList getData() {
        return data;
    }

    public static class DataList {
        private List<Data> results;

        public List<Data> getResults() {
            return results;
        }
    }

    /**
     * One friend's reply.
     */
    public static class FriendInfo extends BaseBean {
        /**
         * A single friend's data, of the same type as each entry of the list reply.
         */
        private Data data;

        public Data getData() {
            return data;
        }
    }

    /**
     * One friend's profile: the user fields plus type, label, remark and status.
     */
    public static class Data {
        private String outUserId;
        private String avatar;
        private String nickName;
        /**
         * An int, like status, so it reads 0 when it is never set.
         */
        private int type;
        private String label;
        private String gender;
        private String mobile;
        private String extension;
        /**
         * An int that reads 0 when it is never set, which is also not the value that marks a
         * friend.
         */
        private int status;
        private String remark;
        private String birthday;
        private String email;

        public String getOutUserId() {
            return outUserId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public int getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public String getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public String getExtension() {
            return extension;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }
    }
}
