/*
 * Converts conversation data between three forms: API conversation content, the stored
 * Conversation row, and the SyConversation object handed to callers. fromApi also works out the
 * association id from the session type and stamps the id of the sending user. fromDao and
 * fromSyData map between the stored row and SyConversation; they encode booleans as 1 and 0 in the
 * stored row. The list helpers apply these converters element by element.
 */
package sy.chat.im.factory.bean;

import java.util.List;
import java.util.stream.Collectors;

import sy.chat.api.model.api.bean.conversation.ConversationBean;
import sy.chat.im.dao.bean.Conversation;
import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.manager.data.SyConversation;
import sy.chat.im.util.ObjectUtil;

/**
 * 会话模式转换
 */
public class ConversationFactory {
    /**
     * 远端的对象，转换为本地的会话model
     *
     * @param msgData 远端发送过来的对象
     * @return Conversation
     */
    public static Conversation fromApi(ConversationBean.Content msgData, String sendUserId) {
        Conversation conversation = new Conversation();
        //ApiData
        //ConversationId
        conversation.setSessionId(msgData.getSessionId());
        //头像
        conversation.setAvatar(msgData.getAvatar());
        //名称
        conversation.setName(msgData.getName());
        //会话类型
        conversation.setSessionType(msgData.getSessionType());
        //未读消息数量
        conversation.setUnReadNum(msgData.getUnreadCount());
        // Both the highest and the committed message sequence numbers are taken straight from the
        // API content.
        conversation.setMaxMsgSeq(msgData.getMaxMsgSeq());
        conversation.setCommitMsgSeq(msgData.getCommitMsgSeq());

        // For a private session, the association id is the other user's uid; it stays unset when
        // the opposite user is missing.
        if (msgData.getSessionType() == SessionTypeEnum.PRIVATE.getValue()) {
            ConversationBean.OppositeUser oppositeUser = msgData.getOppositeUser();
            if (oppositeUser != null) {
                conversation.setAssociationId(oppositeUser.getUid());
            }
        }
        // For a group session, the association id is the group id, so getGroup() must be non-null
        // here. Other session types leave the association id unset.
        if (msgData.getSessionType() == SessionTypeEnum.GROUP.getValue()) {
            conversation.setAssociationId(msgData.getGroup().getGroupId());
        }

        // Every converted conversation records the user id passed in by the caller.
        conversation.setSendUserId(sendUserId);

        return conversation;
    }

    public static List<Conversation> fromApiArray(List<ConversationBean.Content> msgDataList, String sendUserId) {
        // Drops any content that lacks an opposite user or has an empty session id, whatever its
        // session type. Collecting the parallel stream into a list still keeps the input order.
        return msgDataList.parallelStream()
                .filter(content -> content.getOppositeUser() != null && !ObjectUtil.isEmpty(content.getSessionId()))
                .map(item -> fromApi(item, sendUserId)).collect(Collectors.toList());
    }

    public static SyConversation fromDao(Conversation conversation) {
        SyConversation bean = new SyConversation();
        bean.setName(conversation.getName());
        bean.setAvatar(conversation.getAvatar());
        bean.setSessionType(conversation.getSessionType());
        bean.setSessionId(conversation.getSessionId());
        bean.setAssociationId(conversation.getAssociationId());
        // Only a stored 1 counts as topped; 0 or any other number reads as false.
        bean.setTopping(conversation.getTopping() == 1);
        bean.setUpdateTimeStamp(conversation.getUpdateTimeStamp());
        bean.setKey(conversation.getKey());
        bean.setUnReadNum(conversation.getUnReadNum());
        // Same 1-means-true rule as topping, applied to the local-data flag.
        bean.setLocalData(conversation.getLocalData() == 1);
        bean.setNeedSyncMsg(conversation.getNeedSyncMsg());
        bean.setSyncMsgSeq(conversation.getSyncMsgSeq());
        bean.setMaxMsgSeq(conversation.getMaxMsgSeq());
        bean.setSendUserId(conversation.getSendUserId());
        return bean;
    }

    public static Conversation fromSyData(SyConversation bean) {
        Conversation conversation = new Conversation();
        conversation.setName(bean.getName());
        conversation.setAvatar(bean.getAvatar());
        conversation.setSessionType(bean.getSessionType());
        conversation.setSessionId(bean.getSessionId());
        conversation.setAssociationId(bean.getAssociationId());
        // Writes booleans back as 1 or 0, so a stored 2 read by fromDao and written back here
        // becomes 0.
        conversation.setTopping(bean.getTopping() ? 1 : 0);
        conversation.setUpdateTimeStamp(bean.getUpdateTimeStamp());
        conversation.setKey(bean.getKey());
        conversation.setUnReadNum(bean.getUnReadNum());
        conversation.setLocalData(bean.isLocalData() ? 1 : 0);
        conversation.setNeedSyncMsg(bean.getNeedSyncMsg());
        conversation.setSyncMsgSeq(bean.getSyncMsgSeq());
        conversation.setMaxMsgSeq(bean.getMaxMsgSeq());
        conversation.setSendUserId(bean.getSendUserId());
        return conversation;
    }

    /**
     * List转换
     *
     * @param conversations List-DB
     * @return List-SyConversation
     */
    public static List<SyConversation> fromDaoList(List<Conversation> conversations) {
        // Keeps the row order; each row goes through fromDao.
        return conversations.stream().map(ConversationFactory::fromDao).collect(Collectors.toList());
    }

}
