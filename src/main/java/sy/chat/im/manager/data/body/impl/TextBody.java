/*
 * Holds a text message as a single String, matching SyMessageBody's type parameter, with no check
 * for null or empty content.
 */
package sy.chat.im.manager.data.body.impl;

import sy.chat.im.manager.data.body.SyMessageBody;

public class TextBody implements SyMessageBody<String> {
    private String content;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }
}
