/*
 * Handler that reports the text type and inherits a buildMessage that returns null.
 */
package sy.chat.im.handler.message.impl;

import sy.chat.im.enums.MessageTypeEnum;

public class TxtMessageHandler extends AbsMessageHandler {
    @Override
    public MessageTypeEnum getMessageType() {
       return  MessageTypeEnum.TEXT;
    }
}
