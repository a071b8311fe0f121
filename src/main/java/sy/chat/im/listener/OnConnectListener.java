package sy.chat.im.listener;

import sy.chat.im.dao.bean.AuthInfo;

/**
 * Connection and login callbacks. The two LoginStep methods report the parent-user sync stages:
 * syncing, then done.
 */
public interface OnConnectListener {


    /**
     * 建立连接成功
     */
    void onConnectSuccess();

    /**
     * 重复登录
     */
    void onForcedOffLine();

    /**
     * 鉴权失败（token错误或过期）
     * @param msg
     */
    void onAuthFail(String msg);

    /**
     * 鉴权成功
     * @param authInfo
     */
    void onAuthSuccess(AuthInfo authInfo);

    /**
     * 连接失败
     * @param code
     * @param msg
     */
    void onConnectFail(int code,String msg);


    /**
     * 正在同步父用户
     */
    void LoginStepSyncing();

    /**
     * 父用户同步成功
     */
    void LoginStepSyncingOk();
}
