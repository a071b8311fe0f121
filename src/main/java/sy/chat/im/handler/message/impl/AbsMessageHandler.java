/*
 * Base message handler whose buildMessage always returns null; subclasses then only need to supply
 * the message type.
 */
package sy.chat.im.handler.message.impl;

import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.handler.message.MessageHandler;
import sy.chat.im.manager.data.SyMessage;

public abstract  class AbsMessageHandler implements MessageHandler {

	@Override
	public ChatMessage buildMessage(SyMessage message) {
		return null;
	}


}
