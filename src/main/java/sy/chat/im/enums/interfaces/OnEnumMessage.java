package sy.chat.im.enums.interfaces;

import sy.chat.im.listener.OnMessageListener;
import sy.chat.im.manager.data.SyMessage;

public interface OnEnumMessage {

    /**
     * The listener and the message are passed together on each call.
     */
    void onEnumMessage(OnMessageListener onMessageListener, SyMessage syEntityMessage);
}
