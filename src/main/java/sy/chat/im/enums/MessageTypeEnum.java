package sy.chat.im.enums;

import sy.chat.im.enums.interfaces.OnEnumMessage;
import sy.chat.im.listener.OnMessageListener;
import sy.chat.im.manager.data.SyMessage;

/**
 * The kinds of message. A custom message goes to the listener's onCustomMsg, the others to
 * onMessage.
 */
public enum MessageTypeEnum implements OnEnumMessage {
    TEXT(1), IMAGE(2), VOICE(3), VIDEO(4), CUSTOM(100) {
        @Override
        public void onEnumMessage(OnMessageListener onMessageListener, SyMessage message) {
            onMessageListener.onCustomMsg(message);
        }
    },
    DEFAULT(-2);

    private final int value;

    MessageTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onEnumMessage(OnMessageListener onMessageListener, SyMessage message) {
        onMessageListener.onMessage(message);
    }

    /** The kind of a value; DEFAULT for an unknown one. */
    public static MessageTypeEnum getEnumByValue(int value) {
        for (MessageTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DEFAULT;
    }
}
