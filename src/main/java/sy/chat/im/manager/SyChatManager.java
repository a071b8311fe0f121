package sy.chat.im.manager;

import java.util.List;

import sy.chat.api.callback.CallBack;
import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.listener.OnMessageListener;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.callBack.SyProgressCallback;
import sy.chat.im.manager.callBack.SySendCallback;
import sy.chat.im.manager.data.QueryResponse;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.manager.data.SySaveResponse;
import sy.chat.im.netty.manager.ClientManager;

/**
 * Chat manager. Most methods report through callbacks, while the getLast and saveChatMessage
 * methods return a ChatMessage directly.
 */
public interface SyChatManager extends IBaseManager, AuthInfoManager {


	/**
	 * Overload of IBaseManager.init that also receives the ClientManager.
	 */
	void init(ClientManager clientManager);


	/**
	 * 拉取离线消息
	 *
	 * @param list
	 */
	void onOnLineMessage(List<SyMessage> list);

	/**
	 * 拉取指定条
	 * @param list
	 * @param callBack
	 */
	void pullHistoryByIds(List<String> list,SyCallback<List<SyMessage>> callBack);

	/**
	 * 开启聊天
	 */
	void addMessageListener(OnMessageListener listener);

	/**
	 * 拉取聊天记录
	 *
	 * @param message
	 * @param size
	 * @param callback
	 */
	void getMessageList(SyMessage message, int size, SyCallback<QueryResponse> callback);

	/**
	 * 移除监听器
	 */
	void removeMessageListener(OnMessageListener listener);


	/**
	 * 根据消息id查询消息
	 *
	 * @param messageId 消息ID
	 * @param callback  回调
	 */
	void getMessage(String messageId, SyCallback<SyMessage> callback);

	/**
	 * 发送消息
	 *
	 * @param m        消息体
	 * @param callback 返回发送后消息体
	 */

	void sendMessage(SyMessage m, SySendCallback callback);

	/**
	 * 保存单个消息记录到本地
	 *
	 * @param message  消息体
	 * @param callback 回调
	 */
	void saveMessageToLocal(SyMessage message, boolean insert, SyCallback<SyMessage> callback);

	/**
	 * 保存消息记录到本地
	 *
	 * @param sessionId 会话ID
	 * @param list     消息列表
	 * @param callback 回调
	 */
	void  saveMessageArrayToLocal(String sessionId, List<SyMessage> list,Boolean sync,SyProgressCallback<SySaveResponse> callback);

	/**
	 * 更新数据库中消息内容
	 *
	 * @param message  消息
	 * @param callback 回调
	 */
	void updateMessage(SyMessage message, SyCallback<SyMessage> callback);


	/**
	 * 根据条件从远程查询消息记录
	 *
	 * @param sessionId
	 * @param isUp
	 * @param max
	 * @param min
	 * @param callBack
	 */
	void syncConversationMsg(String sessionId, int isUp, long max, long min, CallBack<List<SyMessage>> callBack);

	/**
	 * 根据消息中sessionId查询最后一条消息
	 *
	 * @param sessionId 会话Id
	 * @return ChatMessage
	 */
	ChatMessage getLastMessage(String sessionId);

	/**
	 * 获取最后一条以'成功'result的消息
	 *
	 * @param sessionId 会话Id
	 * @return ChatMessage
	 */
	ChatMessage  getLastSuccessMessage(String sessionId);

	/**
	 * 获取本地存储的最后一次成功读取的消息
	 * @param sessionId
	 * @return
	 */
	ChatMessage  getLastTimeMessage(String sessionId);

	/**
	 * 保存单条消息记录
	 * @param message
	 * @return
	 */
	ChatMessage  saveChatMessage(ChatMessage message);


	/**
	 * Deletion and recall report their outcome as a Boolean through the callback.
	 */
	void deleteMessage(String messageId,SyCallback<Boolean> callback);
	void deleteMessageByIds(List<String> messageIds,SyCallback<Boolean> callback);
	void recallMessage(SyMessage m, SyCallback<Boolean> callback);

	/**
	 * 对文本消息进行解密
	 * @param base
	 * @param secret
	 * @param callBack
	 */
	void decryptDataFromSm4(ChatMessage base, String secret, CallBack<ChatMessage> callBack);

	/**
	 * 已读消息发回执服务器
	 *
	 * @param message
	 * @param callback
	 */
	void readReceipt(SyMessage message, SyCallback<Boolean> callback);
}
