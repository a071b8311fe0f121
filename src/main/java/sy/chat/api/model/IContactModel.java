/*
 * Contract for a user's contacts, built on IBaseMode's requests. It can add, delete and remark a
 * contact, list all contacts, fetch one, and query online status singly or in batches. Results
 * arrive asynchronously through typed callbacks, and changes report a Boolean.
 */
package sy.chat.api.model;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.api.bean.friend.FriendBean;
import sy.chat.api.model.api.bean.friend.UserOnlineStatus;

public interface IContactModel extends IBaseMode {
    void addContactInfo(String userId, CallBack<Boolean> callBack);

    void deleteContactInfo(String userId, CallBack<Boolean> callBack);

    void editContactInfo(String userId, String remark, CallBack<Boolean> callBack);

    void getAllContactList(String userId, CallBack<List<FriendBean.Data>> callBack);

    void isOnline(String userId, CallBack<UserOnlineStatus.Data> callBack);

    void isOnlineBatch(List<String> userIds, CallBack<List<UserOnlineStatus.Data>> callBack);

    void getContactInfo(String userId, CallBack<FriendBean.Data> callBack);
}
