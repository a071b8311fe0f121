/*
 * Receives user online-status changes parsed from command messages.
 */
package sy.chat.im.netty.listener;

import sy.chat.im.manager.data.SyUserOnlineStatus;

public interface ContactListener {
    void onOnline(SyUserOnlineStatus userOnlineStatus);
}
