/*
 * Wraps the server group API and the local group table. refreshUserInfo must run before any other
 * call, because it builds groupModel from the current token, login user and environment host.
 * Group details fetched from the server are stored with a derived session id and then returned.
 * The group list is either read from the table or fetched from the server without being stored.
 * Every server failure is passed on with code 500, and callbacks are called without null checks.
 */
package sy.chat.im.manager.impl;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.IGroupModel;
import sy.chat.api.model.api.bean.group.GroupBean;
import sy.chat.api.model.api.bean.group.GroupDetailBean;
import sy.chat.api.model.api.bean.group.GroupMemberBean;
import sy.chat.api.model.impl.GroupModelImpl;
import sy.chat.im.dao.GroupDao;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.dao.bean.Group;
import sy.chat.im.enums.EnvironmentEnum;
import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.factory.bean.ContactFactory;
import sy.chat.im.factory.bean.GroupFactory;
import sy.chat.im.manager.AuthInfoManager;
import sy.chat.im.manager.SyGroupManager;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyGroup;

public class SyGroupManagerImpl extends BaseSyManager implements  SyGroupManager, AuthInfoManager {

    private IGroupModel groupModel;

    
    private GroupDao groupDao;

    /**
     * Calls groupModel.onDestroy without a check, so refreshUserInfo must have run first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        groupModel.onDestroy();
    }

    /**
     * Ignores authInfo: the token and user id come from the session manager at call time, and the
     * host is resolved again from the configured environment before a new model replaces any old
     * one.
     */
    @Override
    public void refreshUserInfo(AuthInfo authInfo) {
        httpConfig.setToken(getToken());
        httpConfig.setUserId(getLoginUserId());
        httpConfig.setHost(EnvironmentEnum.getEnumByValue(syOptions.getSyEnvironmentEnum().getValue()).getApiHost());
        groupModel = new GroupModelImpl(httpConfig);
    }

    /**
     * Reads every stored group straight from the table through the DAO session, with no server
     * call.
     */
    @Override
    public List<SyGroup> getGroupList() {
        return GroupFactory.fromDaoList(getDatabaseManager().getDaoSession().getGroupDao().loadAll());
    }

    @Override
    public void addGroupMember(String userId, String groupId, SyCallback<String> baseClientCallBack) {
        // The model takes the group id first and the user id second, the reverse of this method's
        // parameter order.
        groupModel.addGroupUserMember(groupId,userId, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                baseClientCallBack.onSuccess(s);
            }

            @Override
            public void onFail(String errMsg) {
                baseClientCallBack.onFail(500,errMsg);
            }
        });
    }

    @Override
    public void exitGroup(String groupId, SyCallback<String> callBack) {
        groupModel.exitGroup(groupId, getLoginUserId(), new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFail(String errMsg) {
                callBack.onFail(500,errMsg);
            }
        });
    }

    /**
     * Stores the fetched group before answering, so a later getGroupList includes it.
     */
    @Override
    public void getGroupDetailFromService(String groupId, SyCallback<SyGroup> callback) {
        groupModel.getGroupDetail(groupId, new CallBack<GroupDetailBean.Data>() {
            @Override
            public void onSuccess(GroupDetailBean.Data data) {
                //获取群组详情，保存到本地存储
                Group group = GroupFactory.fromDetailBean(data);
                // The session id is derived from the app id, the group id and the login user, so a
                // group's stored row keeps the same id across fetches for one user.
                group.setSessionId(SessionTypeEnum.GROUP.getSessionId(httpConfig.getAppId(),
                                groupId,
                        getSyClient().sessionManager().getLoginUserId()));
                getDatabaseManager().getDaoSession().getGroupDao().insertOrReplace(group);
                callback.onSuccess(GroupFactory.fromGroupDao(group));
            }

            @Override
            public void onFail(String errMsg) {
                callback.onFail(500,errMsg);
            }
        });
    }

    @Override
    public void getGroupListFromService(SyCallback<List<SyGroup>> baseClientCallBack) {
        // The server list is only converted and returned; unlike group details, it is not written
        // to the table.
        groupModel.getGroupList(getSyClient().sessionManager().getLoginUserId(), new CallBack<List<GroupBean.Data>>() {
            @Override
            public void onSuccess(List<GroupBean.Data> data) {
                baseClientCallBack.onSuccess(GroupFactory.fromBeanList(data));
            }

            @Override
            public void onFail(String errMsg) {
                baseClientCallBack.onFail(500,errMsg);
            }
        });
    }

    @Override
    public void getGroupMemberList(String groupId, SyCallback<List<SyContact>> baseClientCallBack) {
        groupModel.getGroupMember(groupId, new CallBack<List<GroupMemberBean.Data>>() {
            @Override
            public void onSuccess(List<GroupMemberBean.Data> data) {
                // Members come back as contacts and are neither cached nor stored.
                baseClientCallBack.onSuccess(ContactFactory.fromGroupMemberList(data));
            }

            @Override
            public void onFail(String errMsg) {
                baseClientCallBack.onFail(500,errMsg);
            }
        });
    }


}
