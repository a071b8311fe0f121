/*
 * Listener with two no-argument notifications, onSync and onOk, for conversation syncing.
 */
package sy.chat.im.manager.callBack;

public interface SyncConversationCallBack {

    void onSync();

    void onOk();
}
