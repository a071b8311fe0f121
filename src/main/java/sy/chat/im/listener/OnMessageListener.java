package sy.chat.im.listener;

import java.util.List;

import sy.chat.im.manager.data.SyMessage;

/**
 * 注册消息监听回调
 */
public interface OnMessageListener {

    /**
     * 收到消息
     */
    void onMessage(SyMessage message);


    /**
     * 收到自定义消息
     *
     * @param message
     */
    void onCustomMsg(SyMessage message);


    /**
     * 收到系统通知消息
     */
    void onCmdMsg(SyMessage message);


    /**
     * 上線消息同步回调
     *
     * @param list
     */
    void onUnLineMsg(List<SyMessage> list);


    /**
     * 消息状态变更回调
     *
     * @param ids 消息列表
     */
    void onStatusChange(List<SyMessage> ids);
}
