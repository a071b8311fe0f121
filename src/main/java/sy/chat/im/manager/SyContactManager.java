package sy.chat.im.manager;

import java.util.List;

import sy.chat.im.dao.bean.ChatUser;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyUserOnlineStatus;

/**
 * 用户信息管理器
 */
public interface SyContactManager extends IBaseManager ,AuthInfoManager {


    /**
     * 增加好友
     * @param userId
     * @param callback
     */
    void addConstant(String userId, SyCallback<Boolean> callback);

    /**
     * 删除好友
     * @param userId
     * @param callback
     */
    void deleteConstant(String userId, SyCallback<Boolean> callback);

    /**
     * 修改备注
     * @param userId
     * @param remark
     * @param callback
     */
    void editConstant(String userId, String remark, SyCallback<Boolean> callback);

    /**
     * 获取联系人列表
     */
    void getContactListFromService(SyCallback<List<SyContact>> callback);

    /**
     * 保存单个联系人信息
     * @param chatUser
     */
    void saveUserInfo(ChatUser chatUser);


        /**
         * 查询用户信息
         *
         * @param uid
         * @return
         */
        SyContact getUserInfo(String uid);

    /**
     * 异步获取用户信息
     *
     * @param uid
     */
        void getUserInfo(String uid, SyCallback<SyContact> callback);





    /**
     * Synchronous check, unlike isOnline and the other callback-based queries here.
     */
    boolean isFriend(String uid);

    /**
     * 用户在线状态接口
     *
     * @param uid
     */
    void isOnline(String uid,SyCallback<SyUserOnlineStatus> callback);


    /**
     * 批量查询用户在线状态接口
     * @param uidList
     * @param callback
     */
    void isOnlineBatch(List<String> uidList,SyCallback<List<SyUserOnlineStatus>> callback);

}
