/*
 * Each constant builds its own kind of session id through SessionUtil and opens its conversation
 * through the shared SyClient conversation manager. Callers can therefore pick the behaviour from
 * a stored int with fromType.
 */
package sy.chat.im.enums;

import sy.chat.im.SyClient;
import sy.chat.im.enums.interfaces.SessionInterface;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyConversation;
import sy.chat.im.util.SessionUtil;

/**
 * The kinds of session: between two users, or in a group.
 */
public enum SessionTypeEnum implements SessionInterface {
    PRIVATE(1) {
        @Override
        public String getSessionId(String appId, String id, String loginUserId) {
            // Both users' ids go into a private id, so the result depends on who is logged in.
            return SessionUtil.SessionId.createPrivateSession(appId, id, loginUserId).toString();
        }

        @Override
        public void buildConversation(String friendId, SyCallback<SyConversation> callback) {
            SyClient.getInstance().conversationManager().createSignConversation(friendId, callback);
        }
    },
    GROUP(2) {
        @Override
        public String getSessionId(String appId, String id, String loginUserId) {
            // The login user id is ignored here, so every member of a group gets the same id.
            return SessionUtil.SessionId.createGroupSession(appId, id).toString();
        }

        @Override
        public void buildConversation(String groupId, SyCallback<SyConversation> callback) {
            SyClient.getInstance().conversationManager().createGroupConversationByGroupId(groupId, callback);
        }
    };

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The kind of a value; PRIVATE for an unknown one. */
    public static SessionTypeEnum fromType(Integer value) {
        // Null and any value but 2 fall to PRIVATE: fromType(2) gives GROUP, while fromType(7) and
        // fromType(null) give PRIVATE.
        return value != null && value == GROUP.value ? GROUP : PRIVATE;
    }
}
