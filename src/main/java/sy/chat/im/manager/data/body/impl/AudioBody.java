/*
 * Wraps one audio message as a typed message body; the value is stored and returned as given, with
 * no copy or check.
 */
package sy.chat.im.manager.data.body.impl;

import sy.chat.im.manager.data.SyFileMessage;
import sy.chat.im.manager.data.body.SyMessageBody;

public class AudioBody implements SyMessageBody<SyFileMessage.AudioMessage> {

    private SyFileMessage.AudioMessage audioMessage;

    @Override
    public SyFileMessage.AudioMessage getContent() {
        return audioMessage;
    }

    @Override
    public void setContent(SyFileMessage.AudioMessage audioBody) {
        this.audioMessage = audioBody;
    }
}
