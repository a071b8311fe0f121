/*
 * Keeps contacts in three places: a server model reached through iContactModel, the local ChatUser
 * table, and an in-memory map that decides who counts as a friend. refreshUserInfo must run first,
 * because it builds the model with the new token and preloads the friend list into the table and
 * the map. saveUserInfo merges incoming user data into the stored row, caches the result and posts
 * a refresh event when something changed. Server-backed calls report every failure with code 500
 * and update the map on success.
 */
package sy.chat.im.manager.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.IContactModel;
import sy.chat.api.model.api.bean.friend.FriendBean;
import sy.chat.api.model.api.bean.friend.UserOnlineStatus;
import sy.chat.api.model.impl.ContactModelImpl;
import sy.chat.common.observer.EventCar;
import sy.chat.common.observer.ObData;
import sy.chat.common.observer.Status;
import sy.chat.im.dao.ChatUserDao;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.dao.bean.ChatUser;
import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.factory.bean.ContactFactory;
import sy.chat.im.factory.bean.UserOnlineStatusFactory;
import sy.chat.im.manager.AuthInfoManager;
import sy.chat.im.manager.SyContactManager;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyUserOnlineStatus;
import sy.chat.im.util.ObjectUtil;

/**
 * 联系人管理类
 */
public class SyContactManagerImpl extends BaseSyManager implements SyContactManager, AuthInfoManager {

    /**
     * Null until refreshUserInfo builds it; the server calls below use it without a null check, so
     * they need that step to have run first.
     */
    private IContactModel iContactModel;

    // 联系人内存缓存
    private final Map<String, SyContact> cacheContactMap = new HashMap<>();
    // 好友列表是否已从服务端获取
    private boolean contactListLoaded;

    /**
     * Taken from the DAO session in init; it provides the database side of every read and merge
     * here.
     */
    private ChatUserDao chatUserDao;

    @Override
    public void init() {
        super.init();
        chatUserDao = getDatabaseManager().getDaoSession().getChatUserDao();
    }

    /**
     * Answers from the memory map only: a user counts as a friend when cached with status 1, so a
     * user stored only in the database is not a friend here until the map holds them.
     */
    @Override
    public boolean isFriend(String userId) {
        SyContact syContact = cacheContactMap.get(userId);
        return ObjectUtil.notEmpty(syContact) &&
                syContact.getStatus() == 1;
    }

    /**
     * Clears the map and the loaded flag so the next session reloads contacts from the server; the
     * database rows are kept.
     */
    @Override
    public void onDestroy() {
        if (iContactModel != null) iContactModel.onDestroy();
        cacheContactMap.clear();
        contactListLoaded = false;
    }

    /**
     * Builds a fresh contact model with the new token, then preloads the friend list with no
     * callback, which fills the table and the map.
     */
    @Override
    public void refreshUserInfo(AuthInfo authInfo) {
        httpConfig.setToken(authInfo.getToken());
        iContactModel = new ContactModelImpl(httpConfig);
        getContactListFromService(null);
    }

    /**
     * Merges newUser into the stored row that has the same id. A missing row is replaced by
     * newUser itself, which is typed private and given a session id if it has none. Status counts
     * as a change when non-zero, and remark and type when non-empty, even if they equal the stored
     * value; the other fields count only when non-empty and different. Example: a stored avatar a
     * and an incoming avatar a, with status 0 and no remark or type, leaves isChange false, so
     * nothing is written or posted.
     */
    @Override
    public void saveUserInfo(ChatUser newUser) {
        boolean isChange = false; // 标记是否有字段变化
        ChatUser existingUser = chatUserDao.load(newUser.getUserId()); // 通过用户ID查询是否存在
        if (existingUser == null) {
            existingUser = newUser;  // 如果用户不存在，直接使用新用户
            newUser.setType(SessionTypeEnum.PRIVATE.getValue());
            if (ObjectUtil.isEmpty(newUser.getSessionId())) {
                newUser.setSessionId(SessionTypeEnum.PRIVATE.getSessionId(getAppId(), existingUser.getUserId(), getLoginUserId()));
            }
            isChange = true;
        }
        // Status 字段处理：如果新用户的 status 不是 0，更新数据库
        if (newUser.getStatus() != 0) {
            existingUser.setStatus(newUser.getStatus());
            isChange = true;
        }

        // Remark 字段处理：如果新用户的 remark 不是空，更新数据库
        if (ObjectUtil.notEmpty(newUser.getRemark())) {
            existingUser.setRemark(newUser.getRemark());
            isChange = true;
        }

        // Type 字段处理：如果新用户的 type 不是空，更新数据库
        if (ObjectUtil.notEmpty(newUser.getType())) {
            existingUser.setType(newUser.getType());
            isChange = true;
        }

        // Avatar 字段处理：如果新用户的 avatar 不是 null 且新值与旧值不同，更新数据库
        if (ObjectUtil.notEmpty(newUser.getAvatar()) && !newUser.getAvatar().equals(existingUser.getAvatar())) {
            existingUser.setAvatar(newUser.getAvatar());
            isChange = true;
        }

        // NickName 字段处理：如果新用户的 nickName 不是 null 且新值与旧值不同，更新数据库
        if (ObjectUtil.notEmpty(newUser.getNickName()) && !newUser.getNickName().equals(existingUser.getNickName())) {
            existingUser.setNickName(newUser.getNickName());
            isChange = true;
        }

        // Email 字段处理：如果新用户的 email 不是 null 且新值与旧值不同，更新数据库
        if (ObjectUtil.notEmpty(newUser.getEmail()) && !newUser.getEmail().equals(existingUser.getEmail())) {
            existingUser.setEmail(newUser.getEmail());
            isChange = true;
        }

        // Mobile 字段处理：如果新用户的 mobile 不是 null 且新值与旧值不同，更新数据库
        if (ObjectUtil.notEmpty(newUser.getMobile()) && !newUser.getMobile().equals(existingUser.getMobile())) {
            existingUser.setMobile(newUser.getMobile());
            isChange = true;
        }

        // Birthday 字段处理：如果新用户的 birthday 不是 null 且新值与旧值不同，更新数据库
        if (ObjectUtil.notEmpty(newUser.getBirthday()) && !newUser.getBirthday().equals(existingUser.getBirthday())) {
            existingUser.setBirthday(newUser.getBirthday());
            isChange = true;
        }

        // Gender 字段处理：如果新用户的 gender 不是 null 且新值与旧值不同，更新数据库
        if (ObjectUtil.notEmpty(newUser.getGender()) && !newUser.getGender().equals(existingUser.getGender())) {
            existingUser.setGender(newUser.getGender());
            isChange = true;
        }

        // Extension 字段处理：如果新用户的 extension 不是 null 且新值与旧值不同，更新数据库
        if (ObjectUtil.notEmpty(newUser.getExtension()) && !newUser.getExtension().equals(existingUser.getExtension())) {
            existingUser.setExtension(newUser.getExtension());
            isChange = true;
        }
        // The map is refreshed with the merged row on every call, whether or not anything changed.
        cacheContactMap.put(newUser.getUserId(), ContactFactory.fromChatUser(existingUser));
        // 如果有字段变化，则保存到数据库
        if (isChange) {
            // Only a change writes the row and posts REFRESH_USER_INFO with a fresh contact built
            // from the merged row.
            chatUserDao.insertOrReplace(existingUser);
            ObData<SyContact> obData = new ObData<>();
            obData.setData(ContactFactory.fromChatUser(existingUser));
            obData.setStatus(Status.REFRESH_USER_INFO);
            EventCar.getDefault().post(obData);  //通知联系人界面刷新联系人
        }
    }

    /**
     * Synchronous lookup: friends come from the map, anyone else from the table, and the result is
     * null when neither holds the user.
     */
    @Override
    public SyContact getUserInfo(String userId) {
        if (isFriend(userId)) {
            return cacheContactMap.get(userId);
        } else {
            ChatUser chatUser = chatUserDao.load(userId);
            if (chatUser == null) {
                return null;
            } else {
                return ContactFactory.fromChatUser(chatUser);
            }
        }
    }

    /**
     * Fetches one user from the server, saves it through saveUserInfo, and hands the callback a
     * contact built from the server data rather than from the merged row.
     */
    @Override
    public void getUserInfo(String userId, SyCallback<SyContact> callBack) {
        iContactModel.getContactInfo(userId, new CallBack<FriendBean.Data>() {
            @Override
            public void onFail(String errMsg) {
                if (callBack != null) {
                    callBack.onFail(500, errMsg);
                }
            }

            @Override
            public void onSuccess(FriendBean.Data data) {
                if (data != null) {
                    ChatUser user = ContactFactory.chatFromBean(data);
                    user.setType(SessionTypeEnum.PRIVATE.getValue());
                    saveUserInfo(user);
                    if (callBack != null) {
                        callBack.onSuccess(ContactFactory.fromChatUser(user));
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(500, "数据获取失败：data is null!");
                    }
                }
            }
        });
    }

    /**
     * Rejects users the map already marks as friends, asks the server to add the user, then
     * fetches their profile and caches it. The callback succeeds only once that fetch succeeds,
     * and a failed fetch is reported as a failure.
     */
    @Override
    public void addConstant(String userId, SyCallback<Boolean> callBack) {
        if (isFriend(userId)) {
            // 已经是好友，无需重新添加
            if (callBack != null) callBack.onFail(500, "已经是好友了！");
            return;
        }
        iContactModel.addContactInfo(userId, new CallBack<Boolean>() {
            @Override
            public void onFail(String errMsg) {
                if (callBack != null) callBack.onFail(500, errMsg);
            }

            @Override
            public void onSuccess(Boolean result) {
                getUserInfo(userId, new SyCallback<SyContact>() {
                    @Override
                    public void onSuccess(SyContact syContact) {
                        // Overwrites the entry that saveUserInfo just cached with the contact
                        // built from the server data.
                        cacheContactMap.put(syContact.getUserId(), syContact);
                        if (callBack != null) callBack.onSuccess(result);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (callBack != null) callBack.onFail(500, errMsg);
                    }
                });
            }
        });
    }

    /**
     * callBack is used without a null check and hears the result before the cache is touched. On
     * success, a cached contact gets the new remark in memory only, while an uncached user is
     * fetched, which also saves them to the table and the map.
     */
    @Override
    public void editConstant(String userId, String remark, SyCallback<Boolean> callBack) {
        iContactModel.editContactInfo(userId, remark, new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callBack.onSuccess(result);
                if (result) {
                    SyContact contact = cacheContactMap.get(userId);
                    if (contact != null) {
                        contact.setRemark(remark);
                        cacheContactMap.put(userId, contact);
                    } else {
                        // 本地没有这个用户信息，从服务端获取后放入缓存
                        getUserInfo(userId, new SyCallback<SyContact>() {
                            @Override
                            public void onSuccess(SyContact syContact) {
                                cacheContactMap.put(syContact.getUserId(), syContact);
                            }

                            // A failed fetch is ignored; the remark has already been reported as
                            // saved.
                            @Override
                            public void onFail(int errCode, String errMsg) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                callBack.onFail(500, errMsg);
            }
        });
    }

    /**
     * Only users the map marks as friends reach the server. On success the callback runs first,
     * then the map entry is dropped, and the table row stays in place.
     */
    @Override
    public void deleteConstant(String userId, SyCallback<Boolean> callBack) {
        if (isFriend(userId)) {
            iContactModel.deleteContactInfo(userId, new CallBack<Boolean>() {
                @Override
                public void onFail(String errMsg) {
                    if (callBack != null) callBack.onFail(500, errMsg);
                }

                @Override
                public void onSuccess(Boolean result) {
                    if (callBack != null) callBack.onSuccess(result);
                    cacheContactMap.remove(userId);
                }
            });
        } else {
            if (callBack != null) callBack.onFail(500, "不是好友！");
        }
    }

    /**
     * Returns every stored ChatUser row, friends and others, straight from the table without
     * touching the map.
     */
    public List<ChatUser> getContactList() {
        return chatUserDao.queryBuilder()
                .list();
    }

    /**
     * Goes to the server whenever the list has not been loaded yet or the map holds no friends.
     * For example, an empty server reply sets the flag but leaves no friends cached, so the next
     * call goes to the server again.
     */
    @Override
    public void getContactListFromService(SyCallback<List<SyContact>> callBack) {
        List<SyContact> cacheList = new ArrayList<>();
        // The cache answers only once the full list came from the server, and then with friends
        // only, since other users are cached too.
        if (contactListLoaded) {
            cacheContactMap.forEach((userId, syContact) -> {
                if (isFriend(userId)) cacheList.add(syContact);
            });
            if (!cacheList.isEmpty()) {
                if (callBack != null) callBack.onSuccess(cacheList);
                return;
            }
        }
        iContactModel.getAllContactList(getLoginUserId(), new CallBack<List<FriendBean.Data>>() {
            @Override
            public void onFail(String errMsg) {
                if (callBack != null) callBack.onFail(500, errMsg);
            }

            @Override
            public void onSuccess(List<FriendBean.Data> beanList) {
                // The whole reply is written to the table in one transaction, then each converted
                // contact replaces its map entry.
                List<ChatUser> contactList = ContactFactory.chatFromApiArray(beanList);
                chatUserDao.insertOrReplaceInTx(contactList);
                List<SyContact> list = ContactFactory.fromBeanArray(beanList);
                if (!list.isEmpty()) {
                    list.forEach(contact -> {
                        cacheContactMap.put(contact.getUserId(), contact);
                    });
                }
                // Set only after the table and the map hold the reply, so a later cached answer
                // matches what was stored.
                contactListLoaded = true;
                if (callBack != null) callBack.onSuccess(list);
            }
        });
    }

    /**
     * Single-user presence query; the server data is converted and passed on, and failures use
     * code 500.
     */
    @Override
    public void isOnline(String userId, SyCallback<SyUserOnlineStatus> callBack) {
        iContactModel.isOnline(userId, new CallBack<UserOnlineStatus.Data>() {
            @Override
            public void onFail(String errMsg) {
               if (callBack!=null) callBack.onFail(500,errMsg);
            }

            @Override
            public void onSuccess(UserOnlineStatus.Data data) {
                if (callBack!=null) callBack.onSuccess(UserOnlineStatusFactory.fromApi(data));
            }
        });
    }

    /**
     * Batch form of isOnline: one request covers all ids, and the returned list is converted in
     * one step.
     */
    @Override
    public void isOnlineBatch(List<String> userIds, SyCallback<List<SyUserOnlineStatus>> callBack) {
        iContactModel.isOnlineBatch(userIds, new CallBack<List<UserOnlineStatus.Data>>() {
            @Override
            public void onFail(String errMsg) {
                if (callBack!=null) callBack.onFail(500,errMsg);
            }

            @Override
            public void onSuccess(List<UserOnlineStatus.Data> beanList) {
                if (callBack!=null) callBack.onSuccess(UserOnlineStatusFactory.fromApiList(beanList));
            }
        });
    }
}
