/*
 * Wraps one video message as a typed message body; the value is stored and returned as given, with
 * no copy or check.
 */
package sy.chat.im.manager.data.body.impl;

import sy.chat.im.manager.data.SyFileMessage;
import sy.chat.im.manager.data.body.SyMessageBody;

public class VideoBody implements SyMessageBody<SyFileMessage.VideoMessage> {

    private SyFileMessage.VideoMessage videoMessage;

    @Override
    public SyFileMessage.VideoMessage getContent() {
        return videoMessage;
    }

    @Override
    public void setContent(SyFileMessage.VideoMessage videoMessage) {
        this.videoMessage = videoMessage;
    }
}
