package sy.chat.im.manager;

import java.util.List;

import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyGroup;

/**
 * Group operations, all asynchronous through SyCallback. Membership changes report a String
 * result. The interface also carries the IBaseManager lifecycle and AuthInfoManager login updates.
 */
public interface SyGroupManager extends IBaseManager, AuthInfoManager {


    /*****************
     * 群组管理
     *******************/


    /**
     * 获取群列表
     */
    void getGroupListFromService(SyCallback<List<SyGroup>> callback);

    /** The groups stored on this device. */
    List<SyGroup> getGroupList();

    /**
     * 查询群成员
     * @param gid
     */
    void getGroupMemberList(String gid, SyCallback<List<SyContact>> callback);

    /**
     * 查询群详情
     * @param gId
     */
    void getGroupDetailFromService(String gId,SyCallback<SyGroup> callback);

    /**
     * 邀请成员
     * @param gId
     * @param uId
     */
    void addGroupMember(String gId, String uId, SyCallback<String> callback);

    /**
     * 主动退群
     * @param gId
     * @param callback
     */
    void exitGroup(String gId, SyCallback<String> callback);

}
