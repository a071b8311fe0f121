/*
 * Wraps the group endpoints of the chat HTTP API: each public method builds a request body with
 * the inherited getBody(), posts it to a GroupMethod path through the inherited post, and turns
 * the raw reply into a typed result for the caller's CallBack. Every inner callback parses the
 * reply with GsonUtil into a bean. A null bean means parsing failed and yields a fixed failure
 * message. A bean whose isSuccess is false forwards its server message to onFail. Transport
 * failures pass their message straight through to the caller unchanged.
 */
package sy.chat.api.model.impl;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.IGroupModel;
import sy.chat.api.model.api.bean.BaseBean;
import sy.chat.api.model.api.bean.group.GroupBean;
import sy.chat.api.model.api.bean.group.GroupDetailBean;
import sy.chat.api.model.api.bean.group.GroupMemberBean;
import sy.chat.api.model.api.method.GroupMethod;
import sy.chat.api.util.GsonUtil;

/**
 * Gets post, getBody and the HttpConfig handling from AppModeImpl, so this class only maps each
 * call to an endpoint, a body and a reply parser.
 */
public class GroupModelImpl extends AppModeImpl implements IGroupModel {

    public GroupModelImpl(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    public void addGroupUserMember(String groupId, String memberIds, CallBack<String> callBack) {
        // On success the caller's String result is the server's message text, not a data object,
        // because the reply is parsed only as a BaseBean.
        post(GroupMethod.GROUP_ADD_MEMBER.getMethod(), getBody().addGroupMember(groupId, memberIds), new CallBack<Object>() {
            @Override
            public void onSuccess(Object json) {
                BaseBean baseBean = GsonUtil.parseData(json, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        callBack.onSuccess(baseBean.getMessage());
                    } else {
                        callBack.onFail(baseBean.getMessage());
                    }
                } else {
                    // A null bean from GsonUtil is treated as a malformed reply, kept apart from a
                    // server-side refusal, which carries its own message.
                    callBack.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFail(String m) {
                // Network or HTTP failures reported by post reach the caller with the same message
                // and no added prefix.
                callBack.onFail(m);
            }
        });
    }

    @Override
    public void exitGroup(String groupId, String memberIds, CallBack<String> callBack) {
        // Builds the same group-and-member body as addGroupUserMember and differs only in the
        // GROUP_EXIT_MEMBER path; the reply is handled the same way, returning the server message
        // on success.
        post(GroupMethod.GROUP_EXIT_MEMBER.getMethod(), getBody().addGroupMember(groupId, memberIds), new CallBack<Object>() {
            @Override
            public void onSuccess(Object json) {
                BaseBean baseBean = GsonUtil.parseData(json, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        callBack.onSuccess(baseBean.getMessage());
                    } else {
                        callBack.onFail(baseBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据解析失败！");
                }
            }

            @Override
            public void onFail(String m) {
                callBack.onFail(m);
            }
        });
    }

    @Override
    public void getGroupDetail(String groupId, CallBack<GroupDetailBean.Data> callBack) {
        // The body comes from getGroupDetail(groupId), and the reply is parsed as a
        // GroupDetailBean whose data object is handed to the caller as is.
        post(GroupMethod.GROUP_DETAIL.getMethod(), getBody().getGroupDetail(groupId), new CallBack<Object>() {
            @Override
            public void onSuccess(Object json) {
                GroupDetailBean groupDetailBean = GsonUtil.parseData(json, GroupDetailBean.class);
                if (groupDetailBean != null) {
                    if (groupDetailBean.isSuccess()) {
                        callBack.onSuccess(groupDetailBean.getData());
                    } else {
                        callBack.onFail(groupDetailBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据解析失败");
                }
            }

            @Override
            public void onFail(String m) {
                callBack.onFail(m);
            }
        });
    }

    @Override
    public void getGroupList(String groupId, CallBack<List<GroupBean.Data>> callBack) {
        // The groupId argument goes into the body built by getGroupList, and the reply is parsed
        // as a GroupBean.
        post(GroupMethod.GROUP_LIST.getMethod(), getBody().getGroupList(groupId), new CallBack<Object>() {
            @Override
            public void onSuccess(Object json) {
                GroupBean groupBean = GsonUtil.parseData(json, GroupBean.class);
                if (groupBean != null) {
                    if (groupBean.isSuccess()) {
                        // Unwraps two levels, first the bean's data object and then its group
                        // list, so a successful call yields just the list.
                        callBack.onSuccess(groupBean.getData().getGroupList());
                    } else {
                        callBack.onFail(groupBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据解析失败");
                }
            }

            @Override
            public void onFail(String m) {
                callBack.onFail(m);
            }
        });
    }

    @Override
    public void getGroupMember(String groupId, CallBack<List<GroupMemberBean.Data>> callBack) {
        // The body is built with getGroupDetail(groupId), the same builder the detail request
        // uses, and is posted to the GROUP_MEMBER path.
        post(GroupMethod.GROUP_MEMBER.getMethod(), getBody().getGroupDetail(groupId), new CallBack<Object>() {
            @Override
            public void onSuccess(Object json) {
                GroupMemberBean groupMemberBean = GsonUtil.parseData(json, GroupMemberBean.class);
                if (groupMemberBean != null) {
                    if (groupMemberBean.isSuccess()) {
                        // As in getGroupList, the member list is taken from inside the data object
                        // rather than returned as the data itself.
                        List<GroupMemberBean.Data> groupMemberList = groupMemberBean.getData().getGroupMemberList();
                        callBack.onSuccess(groupMemberList);
                    } else {
                        callBack.onFail(groupMemberBean.getMessage());
                    }
                } else {
                    callBack.onFail("数据解析失败");
                }
            }

            @Override
            public void onFail(String m) {
                callBack.onFail(m);
            }
        });
    }

}
