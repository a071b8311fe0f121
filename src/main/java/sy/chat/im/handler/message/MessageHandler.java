/*
 * Contract for per-type message handlers. Each reports the message type it serves and turns a
 * SyMessage into a ChatMessage.
 */
package sy.chat.im.handler.message;

import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.enums.MessageTypeEnum;
import sy.chat.im.manager.data.SyMessage;

public interface MessageHandler {


	MessageTypeEnum getMessageType();




    /**
     * 根据IMMessage构造ChatMessage对象
     * @param message
     * @return
     */
    ChatMessage buildMessage(SyMessage message);

}
