package sy.chat.im.manager;

import sy.chat.api.callback.CallBack;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyContact;

/**
 * 用户管理
 */
public interface SySessionManager extends IBaseManager {

    /**
     * sdk 登录
     *
     * @param account   账号
     * @param password  密码
     * @param callBack
     */
    void login(final String account, final String password, final CallBack<AuthInfo> callBack);

    /**
     * sdk 登录
     *
     * @param token
     * @param callBack
     */
    void loginByToken(final String token, final CallBack<AuthInfo> callBack);

    /**
     * sdk 登录
     *
     * @param authId     accountId
     * @param appId      appId
     * @param appSecret  秘钥
     * @param callBack
     */
    void loginByAccountId(String authId, String appId, String appSecret, final CallBack<AuthInfo> callBack);


    /**
     * sdk 登录
     *
     * @param authId     accountId
     * @param appSecret  秘钥
     * @param callBack
     */
    void loginByAccountId(String authId, String appSecret, final CallBack<AuthInfo> callBack);

    /**
     * sdk 登录
     *
     * @param authId     accountId
     * @param callBack
     */
    void loginByAccountId(String authId, final CallBack<AuthInfo> callBack);

    /**
     * 退出登录
     * @param callback
     */
    void logOut(SyCallback<String> callback );

    /**
     * 自动登录
     * 需要先bindAccount方法后才能使用
     */
    boolean autoLogin();


    /**
     * 获取token
     *
     * @return
     */
    String getToken();

    /**
     * 获取登录信息
     *
     * @return
     */
    AuthInfo getAuthData();

    /**
     * 查询用户信息
     *
     * @param callback 回调
     */
    void getUserInfo(String userId, SyCallback<SyContact> callback);


    /**
     * 绑定用户信息
     * @param user
     */
    void updateUserInfo(SyContact user, SyCallback<Boolean> callback);

    /**
     * 是否登录成功
     * @return
     */
    Boolean isLoginSuccess();

    /**
     * 获取登入用户信息
     * @return
     */
    public String getLoginUserId();
}
