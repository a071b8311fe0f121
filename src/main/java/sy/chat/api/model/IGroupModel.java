/*
 * Contract for group membership and lookup: add a member, leave a group, fetch group details, list
 * a user's groups and list a group's members. Membership changes report a String, and lookups
 * report typed data.
 */
package sy.chat.api.model;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.api.bean.group.GroupBean;
import sy.chat.api.model.api.bean.group.GroupDetailBean;
import sy.chat.api.model.api.bean.group.GroupMemberBean;

public interface IGroupModel extends IBaseMode {
    void addGroupUserMember(String groupId, String userId, CallBack<String> callBack);

    void exitGroup(String groupId, String userId, CallBack<String> callBack);

    void getGroupDetail(String groupId, CallBack<GroupDetailBean.Data> callBack);

    void getGroupList(String userId, CallBack<List<GroupBean.Data>> callBack);

    void getGroupMember(String groupId, CallBack<List<GroupMemberBean.Data>> callBack);
}
