package sy.chat.im.manager;

import java.util.List;

import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.listener.ConversationListener;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.callBack.SyncConversationCallBack;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.manager.data.SyConversation;
import sy.chat.im.manager.data.SyGroup;
import sy.chat.im.manager.data.SyMessage;

/**
 * Conversation manager with the IBaseManager lifecycle, and login updates through AuthInfoManager.
 * Listeners are registered and removed in pairs. getConversationList,
 * getSyConversationBySessionId, getUnReadNum, getAllUnReadNum, isChatting and getSessionIdByUserId
 * return directly. Every other query and creation reports through a callback. Unread counts are
 * long. The Boolean parameters are wrapper types, so null can be passed. Each creation overload
 * without necessary takes only the entity and callback. createGroupConversationByGroupId and
 * createSignConversation(String) take just an ID.
 */
public interface SyConversationManager extends IBaseManager ,AuthInfoManager{



    /**
     * 注册监听
     * @param listener
     */
    void  addConversationListener(ConversationListener listener);

    /**
     * 注销监听
     * @param listener
     */
    void  removeConversationListener(ConversationListener listener);

    /**
     * 获取会话列表
     */
    List<SyConversation> getConversationList();

    /**
     * 根据sessionId 获取SyConversation
     * @param sessionId
     * @return
     */
    SyConversation getSyConversationBySessionId(String sessionId);

    /**
     * 从服务器拉取会话
     * @param callback
     */
    void getConversionListFromService(SyCallback<List<SyConversation>> callback);

    /**
     * 指定用户正在聊天(免提动态)(免撤回)
     * @param sessionId
     */
    void addChatting(String sessionId);

    /**
     * 获取指定会话未读数
     * @param sessionId
     * @return
     */
    long getUnReadNum(String sessionId);

    /**
     * 会话未读清零
     * @param sessionId
     */
    void restUnReadCount(String sessionId);

    /**
     * 获取所有聊天未读总数
     * @param sessionTypeEnum
     * @return
     */
    long getAllUnReadNum(SessionTypeEnum sessionTypeEnum);

    /**
     * 获取所有主题未读数
     * @return
     */
    long getAllUnReadNum();

    /**
     * 用户会话置顶
     * @param sessionId
     * @param topping
     * @param callback
     */
    void setConversationTopping(String sessionId,Boolean topping,SyCallback<Boolean> callback);

    /**
     * 移除指定窗口对话(免提动态 )(免撤回)
     * @param sessionId
     */
    void removeChatting(String sessionId);

    /**
     * 删除指定聊天会话
     * @param sessionId
     * @param callback
     */
    void removeConversation(String sessionId,SyCallback<Boolean> callback);

    /**
     * 根据sessionId,判断该对话是否处于会话页面(免提动态免推送)
     * @param sessionId
     * @return
     */
    boolean isChatting(String sessionId);




    /**
     * 清空聊天记录
     *
     * @param sessionId
     */
    void clearChattingHistory(String sessionId,SyCallback<Boolean> callback);

    /**
     * 更新会话列表中最后一条消息
     * @param lastMessage   新消息
     * @param parentMessage 父消息
     * @param delete        删除标识
     */
    void updateConversationLastMsg(SyMessage lastMessage,SyMessage parentMessage,Boolean delete);


    /**
     * 根据用户ID获取sessionId
     * @param userId
     * @return
     */
    String getSessionIdByUserId(String userId);


    /**
     * 设置全量拉取接口
     * @param syncConversationCallBack
     */
    void setSyncConversationCallBack(SyncConversationCallBack syncConversationCallBack);

    /**
     * 创建主题对话（若生命周期不需要缓存则使用默认false）
     *
     * @param group 主题信息
     * @param necessary 是否需要根据无参（会话ID）获取
     * @param callback  回调
     */
    void createGroupConversation(SyGroup group,Boolean necessary,SyCallback<SyConversation> callback);
    /**
     * 创建主题对话（若生命周期不需要缓存则使用默认false）
     *
     * @param group  主题信息
     * @param callback 回调
     */
    void createGroupConversation(SyGroup group,SyCallback<SyConversation> callback);


    /**
     * 创建主题对话
     *
     * @param groupId
     * @param callback
     */
    void createGroupConversationByGroupId(String groupId,SyCallback<SyConversation> callback);



    /**
     * 创建用户对话（若生命周期不需要缓存则使用默认false）
     *
     * @param user     对话实体
     * @param necessary 是否需要根据无参（会话ID）获取
     * @param callback  回调
     */
    void createSignConversation(SyContact user, Boolean necessary, SyCallback<SyConversation> callback);

    /**
     * 创建用户对话（若生命周期不需要缓存则使用默认false）
     *
     * @param user 对话实体
     * @param callback  回调
     */
    void createSignConversation(SyContact user, SyCallback<SyConversation> callback);

    /**
     * 创建用户对话
     *
     * @param friendId 好友ID
     * @param callback 回调
     */
    void createSignConversation(String friendId,  SyCallback<SyConversation> callback);

}
