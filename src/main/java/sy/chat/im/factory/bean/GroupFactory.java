/*
 * Converts group data between API response beans, the database Group entity and the SyGroup object
 * used by the manager layer, plus two lookalike sources: a conversation's group user and a
 * contact. An API list bean goes straight to SyGroup with only a name and an id. A detail bean
 * goes into a Group row through fromDetailBean, and fromGroupDao later turns that row into a full
 * SyGroup. Every method builds a new object and copies only the fields it names.
 */
package sy.chat.im.factory.bean;

import java.util.List;
import java.util.stream.Collectors;

import sy.chat.api.model.api.bean.conversation.ConversationBean;
import sy.chat.api.model.api.bean.group.GroupBean;
import sy.chat.api.model.api.bean.group.GroupDetailBean;
import sy.chat.im.dao.bean.Group;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyGroup;

public class GroupFactory {
    //api
    public static SyGroup fromBean(GroupBean.Data bean) {
        // Only the name and id are copied, with the API's outGroupId becoming groupId, so avatar,
        // notice and the other detail fields stay unset.
        SyGroup group = new SyGroup();
        group.setGroupName(bean.getGroupName());
        group.setGroupId(bean.getOutGroupId());
        return group;
    }

    //api
    public static Group fromDetailBean(GroupDetailBean.Data bean) {
        // Builds the database entity rather than a SyGroup; the detail bean has no sessionId, so
        // it is left unset here.
        Group group = new Group();
        group.setGroupName(bean.getGroupName());
        group.setGroupId(bean.getOutGroupId());
        group.setGroupAvatar(bean.getGroupAvatar());
        group.setGroupExt(bean.getGroupExt());
        group.setGroupIntroduction(bean.getGroupIntroduction());
        group.setGroupNotice(bean.getGroupNotice());
        group.setGroupInviteStatus(bean.getGroupInviteStatus());
        group.setOwnerOutId(bean.getOwnerOutId());
        group.setGroupSpeakStatus(bean.getGroupSpeakStatus());
        group.setPersonMax(bean.getPersonMax());
        group.setCurrentPersonNum(bean.getCurrentPersonNum());
        return group;
    }

    //dao
    public static SyGroup fromGroupDao(Group dao) {
        // Unlike fromDetailBean, this copy includes sessionId, so a group read back from the
        // database keeps the sessionId stored on its row.
        SyGroup group = new SyGroup();
        group.setGroupName(dao.getGroupName());
        group.setGroupId(dao.getGroupId());
        group.setGroupAvatar(dao.getGroupAvatar());
        group.setGroupExt(dao.getGroupExt());
        group.setGroupIntroduction(dao.getGroupIntroduction());
        group.setGroupNotice(dao.getGroupNotice());
        group.setGroupInviteStatus(dao.getGroupInviteStatus());
        group.setOwnerOutId(dao.getOwnerOutId());
        group.setGroupSpeakStatus(dao.getGroupSpeakStatus());
        group.setPersonMax(dao.getPersonMax());
        group.setCurrentPersonNum(dao.getCurrentPersonNum());
        group.setSessionId(dao.getSessionId());
        return group;
    }

    public static SyGroup fromGroupUser(ConversationBean.GroupUser user) {
        SyGroup group = new SyGroup();
        group.setGroupName(user.getName());
        group.setGroupId(user.getGroupId());
        group.setGroupAvatar(user.getAvatar());
        return group;
    }

    public static SyGroup fromSyContact(SyContact contact) {
        SyGroup group = new SyGroup();
        // A contact is reshaped as a group: its nickname becomes the group name and its userId
        // fills groupId.
        group.setGroupName(contact.getNickName());
        group.setGroupId(contact.getUserId());
        group.setGroupAvatar(contact.getAvatar());
        return group;
    }

    //bean
    public static List<SyGroup> fromBeanList(List<GroupBean.Data> list) {
        // The input order is kept; the list must not be null, since stream() is called on it
        // directly.
        return list.stream().map(GroupFactory::fromBean).collect(Collectors.toList());
    }

    //dao
    public static List<SyGroup> fromDaoList(List<Group> list) {
        return list.stream().map(GroupFactory::fromGroupDao).collect(Collectors.toList());
    }
}
