/*
 * A reply that carries several users' online state under data.list, with each entry a
 * UserOnlineStatus.Data.
 */
package sy.chat.api.model.api.bean.friend;

import java.util.List;

import sy.chat.api.model.api.bean.BaseBean;

/**
 * The online state of several users.
 */
public class UserOnlineStatusArray extends BaseBean {
    private DataList data;

    public DataList getData() {
        return data;
    }

    public static class DataList {
        private List<UserOnlineStatus.Data> list;

        public List<UserOnlineStatus.Data> getList() {
            return list;
        }
    }
}
