package sy.chat.im.enums.interfaces;

import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyConversation;

public interface SessionInterface {
    String getSessionId(String sessionId, String senderId, String targetId);

    /**
     * The conversation is delivered through the callback, not a return value.
     */
    void buildConversation(String sessionId, SyCallback<SyConversation> callback);
}
