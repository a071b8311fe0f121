/*
 * Models the login and user-info replies. AuthData extends UserData, so a login reply's data holds
 * every user field plus the token. A user-info reply's data is a plain UserData.
 */
package sy.chat.api.model.api.bean.auth;

import sy.chat.api.model.api.bean.BaseBean;

/**
 * A login reply: the user and the token.
 */
public class AuthBean extends BaseBean {
    private AuthData data;

    public AuthData getData() {
        return data;
    }

    /**
     * A user-info reply.
     */
    public static class UserBean extends BaseBean {
        /**
         * Holds the same user fields as a login reply, without the token.
         */
        private UserData data;

        public UserData getData() {
            return data;
        }
    }

    /**
     * Shared by both replies. Every field is a string, birthday and gender included, and unlike
     * the reply classes it has setters.
     */
    public static class UserData {
        private String outUserId;
        private String nickName;
        private String avatar;
        private String birthday;
        private String email;
        private String mobile;
        private String gender;
        /**
         * Kept as an opaque string; nothing in this class parses it.
         */
        private String extension;

        public String getOutUserId() {
            return outUserId;
        }

        public void setOutUserId(String outUserId) {
            this.outUserId = outUserId;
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
    }

    public static class AuthData extends UserData {
        /**
         * Has only a getter, so callers can read the token but not change it.
         */
        private String token;

        public String getToken() {
            return token;
        }
    }
}
