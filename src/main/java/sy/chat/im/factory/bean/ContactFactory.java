/*
 * Converts users, friends, group members and groups from API beans, protobuf users and stored
 * ChatUser rows into two shapes: SyContact, which holds the extension as a map, and ChatUser,
 * which holds it as a JSON string. Methods that produce SyContact parse the extension through
 * jsonToMap, and fromSyContact serialises it back. Groups are represented as contacts by putting
 * the group id into userId and setting type GROUP. The list helpers map element by element and
 * keep the input order.
 */
package sy.chat.im.factory.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import sy.chat.api.model.api.bean.conversation.ConversationBean;
import sy.chat.api.model.api.bean.friend.FriendBean;
import sy.chat.api.model.api.bean.group.GroupMemberBean;
import sy.chat.api.util.GsonUtil;
import sy.chat.im.dao.bean.ChatUser;
import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyGroup;
import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.util.ObjectUtil;

public class ContactFactory {
    /**
     * Turns a group into a contact entry: the group id, avatar and name fill userId, avatar and
     * nickName, and the type is GROUP.
     */
    public static SyContact fromSyGroupUser(SyGroup group) {
        SyContact model = new SyContact();
        model.setUserId(group.getGroupId());
        model.setAvatar(group.getGroupAvatar());
        model.setNickName(group.getGroupName());
        model.setType(SessionTypeEnum.GROUP.getValue());
        return model;
    }


    /**
     * The protobuf uid and name become userId and nickName. The extension is parsed into a map,
     * and type is left unset.
     */
    public static SyContact fromProtobuf(MessageProtobuf.User user) {
        SyContact model = new SyContact();
        model.setUserId(user.getUid());
        model.setAvatar(user.getAvatar());
        model.setNickName(user.getName());
        model.setGender(user.getGender());
        model.setExtension(jsonToMap(user.getExtension()));
        return model;
    }

    /**
     * Group user from a conversation bean: the groupId becomes userId, so it can share
     * contact-based code with private users.
     */
    public static SyContact fromGroupUser(ConversationBean.GroupUser groupUser) {
        SyContact model = new SyContact();
        model.setUserId(groupUser.getGroupId());
        model.setAvatar(groupUser.getAvatar());
        model.setNickName(groupUser.getName());
        model.setType(SessionTypeEnum.GROUP.getValue());
        return model;
    }

    /**
     * Copies only the id, avatar and nickname of a group member; the type stays unset.
     */
    public static SyContact fromGroupMember(GroupMemberBean.Data data) {
        SyContact model = new SyContact();
        model.setUserId(data.getOutUserId());
        model.setAvatar(data.getAvatar());
        model.setNickName(data.getNickName());
        return model;
    }

    /**
     * A null ChatUser yields an empty SyContact instead of throwing. Otherwise every stored field
     * is copied, with the extension parsed into a map.
     */
    public static SyContact fromChatUser(ChatUser user) {
        SyContact model = new SyContact();
        if (user != null) {
            model.setUserId(user.getUserId());
            model.setAvatar(user.getAvatar());
            model.setNickName(user.getNickName());
            model.setBirthday(user.getBirthday());
            model.setMobile(user.getMobile());
            model.setEmail(user.getEmail());
            model.setGender(user.getGender());
            model.setExtension(jsonToMap(user.getExtension()));
            model.setType(user.getType());
            model.setStatus(user.getStatus());
            model.setRemark(user.getRemark());
        }
        return model;
    }

    /**
     * ChatUser counterpart of fromGroupUser: userId holds the group id and type is GROUP.
     */
    public static ChatUser chatFromGroupUser(ConversationBean.GroupUser user) {
        ChatUser model = new ChatUser();
        model.setUserId(user.getGroupId());
        model.setAvatar(user.getAvatar());
        model.setNickName(user.getName());
        model.setType(SessionTypeEnum.GROUP.getValue());
        return model;
    }

    /**
     * Keeps the extension as the raw protobuf string and marks the user as a PRIVATE session
     * partner.
     */
    public static ChatUser chatFromProtobuf(MessageProtobuf.User user) {
        ChatUser model = new ChatUser();
        model.setUserId(user.getUid());
        model.setAvatar(user.getAvatar());
        model.setNickName(user.getName());
        model.setGender(user.getGender());
        model.setExtension(user.getExtension());
        model.setType(SessionTypeEnum.PRIVATE.getValue());
        return model;
    }

    /**
     * Takes type and label from the friend data itself. Birthday and email are not copied.
     */
    public static SyContact fromBean(FriendBean.Data data) {
        SyContact model = new SyContact();
        model.setUserId(data.getOutUserId());
        model.setAvatar(data.getAvatar());
        model.setNickName(data.getNickName());
        model.setType(data.getType());
        model.setLabel(data.getLabel());
        model.setGender(data.getGender());
        model.setMobile(data.getMobile());
        model.setExtension(jsonToMap(data.getExtension()));
        model.setStatus(data.getStatus());
        model.setRemark(data.getRemark());
        return model;
    }

    /**
     * A null opposite user gives an empty SyContact. Otherwise the result is always typed PRIVATE.
     */
    public static SyContact fromApi(ConversationBean.OppositeUser oppositeUser) {
        SyContact model = new SyContact();
        if (oppositeUser != null) {
            model.setUserId(oppositeUser.getUid());
            model.setAvatar(oppositeUser.getAvatar());
            model.setNickName(oppositeUser.getName());
            model.setGender(oppositeUser.getGender());
            model.setExtension(jsonToMap(oppositeUser.getExtension()));
            model.setType(SessionTypeEnum.PRIVATE.getValue());
        }
        return model;
    }

    /**
     * Like fromBean but produces a ChatUser, keeping the extension as the raw JSON string and
     * taking type and label from the data.
     */
    public static ChatUser chatFromBean(FriendBean.Data data) {
        ChatUser model = new ChatUser();
        model.setUserId(data.getOutUserId());
        model.setAvatar(data.getAvatar());
        model.setNickName(data.getNickName());
        model.setType(data.getType());
        model.setLabel(data.getLabel());
        model.setGender(data.getGender());
        model.setMobile(data.getMobile());
        model.setExtension(data.getExtension());
        model.setStatus(data.getStatus());
        model.setRemark(data.getRemark());
        return model;
    }


    /**
     * Differs from chatFromBean: it copies birthday and email, skips label, and forces type
     * PRIVATE whatever the friend data says.
     */
    public static ChatUser chatFromFriend(FriendBean.Data data) {
        ChatUser model = new ChatUser();
        model.setUserId(data.getOutUserId());
        model.setAvatar(data.getAvatar());
        model.setNickName(data.getNickName());
        model.setBirthday(data.getBirthday());
        model.setEmail(data.getEmail());
        model.setGender(data.getGender());
        model.setMobile(data.getMobile());
        model.setExtension(data.getExtension());
        model.setRemark(data.getRemark());
        model.setStatus(data.getStatus());
        model.setType(SessionTypeEnum.PRIVATE.getValue());
        return model;
    }


    /**
     * Null-tolerant like fromApi, but the extension string is stored without parsing.
     */
    public static ChatUser chatFromApi(ConversationBean.OppositeUser oppositeUser) {
        ChatUser model = new ChatUser();
        if (oppositeUser != null) {
            model.setUserId(oppositeUser.getUid());
            model.setAvatar(oppositeUser.getAvatar());
            model.setNickName(oppositeUser.getName());
            model.setGender(oppositeUser.getGender());
            model.setExtension(oppositeUser.getExtension());
            model.setType(SessionTypeEnum.PRIVATE.getValue());
        }
        return model;
    }

    /**
     * Copies type, label, status and remark from the contact. The extension map is serialised only
     * when ObjectUtil.notEmpty holds, so an empty map leaves the ChatUser extension unset.
     */
    public static ChatUser fromSyContact(SyContact contact) {
        ChatUser model = new ChatUser();
        model.setUserId(contact.getUserId());
        model.setAvatar(contact.getAvatar());
        model.setNickName(contact.getNickName());
        model.setType(contact.getType());
        model.setLabel(contact.getLabel());
        model.setGender(contact.getGender());
        model.setMobile(contact.getMobile());
        model.setRemark(contact.getRemark());
        model.setStatus(contact.getStatus());
        if (ObjectUtil.notEmpty(contact.getExtension())) {
            model.setExtension(GsonUtil.toJson(contact.getExtension()));
        }
        return model;
    }

    /**
     * Any string that GsonUtil rejects as JSON yields a fresh empty HashMap rather than a parse
     * error.
     */
    private static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map;
        if (GsonUtil.isValidJson(json)) {
            map = GsonUtil.parseData(json);
        } else {
            map = new HashMap<>();
        }
        return map;
    }


    public static List<ChatUser> chatFromApiArray(List<FriendBean.Data> list) {
        // Uses chatFromFriend, so every entry comes out typed PRIVATE.
        return list.stream().map(ContactFactory::chatFromFriend).collect(Collectors.toList());
    }

    /**
     * Uses fromBean, so each contact keeps the type and label from its own friend data.
     */
    public static List<SyContact> fromBeanArray(List<FriendBean.Data> list) {
        return list.stream().map(ContactFactory::fromBean).collect(Collectors.toList());
    }

    public static List<SyContact> fromGroupMemberList(List<GroupMemberBean.Data> list) {
        return list.stream().map(ContactFactory::fromGroupMember).collect(Collectors.toList());
    }
}
