package sy.chat.im.listener;

import java.util.List;

import sy.chat.im.manager.data.SyConversation;

/**
 * 会话变更监听api
 */
public interface ConversationListener {


	/**
	 * 会话变更
	 *
	 * @param conversions 会话列表
	 */

	void onChanger(List<SyConversation> conversions);
}
