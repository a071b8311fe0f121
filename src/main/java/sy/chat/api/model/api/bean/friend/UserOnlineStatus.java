/*
 * Holds one user's online status as a uid plus three per-client flags for app, PC and web, wrapped
 * in the usual pair of outer bean and Data.
 */
package sy.chat.api.model.api.bean.friend;

import sy.chat.api.model.api.bean.BaseBean;

public class UserOnlineStatus extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * These boxed Integer fields stay null when unset, which keeps an absent value apart from
         * 0; unboxing a null one into an int throws NullPointerException.
         */
        private Integer appOnline;
        private Integer pcOnline;
        private String uid;
        private Integer webOnline;

        public Integer getAppOnline() {
            return appOnline;
        }

        public Integer getPcOnline() {
            return pcOnline;
        }

        public String getUid() {
            return uid;
        }

        public Integer getWebOnline() {
            return webOnline;
        }

        public void setAppOnline(Integer appOnline) {
            this.appOnline = appOnline;
        }

        public void setPcOnline(Integer pcOnline) {
            this.pcOnline = pcOnline;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWebOnline(Integer webOnline) {
            this.webOnline = webOnline;
        }

    }
}
