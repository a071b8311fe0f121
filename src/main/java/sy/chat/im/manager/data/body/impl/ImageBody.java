/*
 * Wraps one image message as a typed message body; the value is stored and returned as given, with
 * no copy or check.
 */
package sy.chat.im.manager.data.body.impl;

import sy.chat.im.manager.data.SyFileMessage;
import sy.chat.im.manager.data.body.SyMessageBody;

public class ImageBody implements SyMessageBody<SyFileMessage.ImageMessage>{

    private SyFileMessage.ImageMessage imageMessage;

    @Override
    public SyFileMessage.ImageMessage getContent() {
        return imageMessage;
    }

    @Override
    public void setContent(SyFileMessage.ImageMessage imageBody) {
        this.imageMessage = imageBody;
    }
}
