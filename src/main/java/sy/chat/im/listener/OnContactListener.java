package sy.chat.im.listener;

import sy.chat.im.manager.data.SyUserOnlineStatus;

/**
 *  在未打开聊天窗口时获取用户更新状态信息
 */
public interface OnContactListener {


    /**
     * 用户状态更新通知
     */
    void onOnline(SyUserOnlineStatus onlineStatus);
}
