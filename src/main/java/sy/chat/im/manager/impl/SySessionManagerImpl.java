/*
 * Keeps the signed-in session for the chat client: the token, the current AuthInfo and a login
 * flag, backed by greenDAO tables for auth rows and chat users. init must run first, because it
 * builds the login model and fetches both DAOs. The successful login paths and autoLogin end in
 * setData, which puts the token on the shared httpConfig and rebuilds the user model from it.
 * Logins by password, by account id or by token store the returned user, move the last-login mark
 * to the new auth row and report through the caller's callback. autoLogin restores the session
 * from the marked row, logOut clears the mark, and the profile methods call the user model and
 * refresh local chat-user rows.
 */
package sy.chat.im.manager.impl;

import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.IBaseMode;
import sy.chat.api.model.ILoginModel;
import sy.chat.api.model.IUserModel;
import sy.chat.api.model.api.bean.auth.AuthBean;
import sy.chat.api.model.impl.LoginModelImpl;
import sy.chat.api.model.impl.UserModelImpl;
import sy.chat.common.observer.EventCar;
import sy.chat.common.observer.ObData;
import sy.chat.common.observer.Status;
import sy.chat.im.dao.AuthInfoDao;
import sy.chat.im.dao.ChatUserDao;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.dao.bean.ChatUser;
import sy.chat.im.enums.SessionTypeEnum;
import sy.chat.im.factory.bean.AuthFactory;
import sy.chat.im.factory.bean.ContactFactory;
import sy.chat.im.manager.SySessionManager;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.queue.ConnectManager;
import sy.chat.im.util.ObjectUtil;

public class SySessionManagerImpl extends BaseSyManager implements SySessionManager {

    /**
     * Current auth row; null before any login and after logOut or onDestroy.
     */
    private AuthInfo data;
    private ILoginModel loginModel;
    //会话Token
    private String token;
    //是否登录成功
    private boolean isLoginSuccess = false;
    private AuthInfoDao authInfoDao;
    private ChatUserDao chatUserDao;
    private IUserModel userModel;

    /**
     * Makes the row the live session: it copies the token, sets the flag and rebuilds userModel
     * after the token is on httpConfig, so later profile calls are built from the config that
     * holds it. The argument must be non-null.
     */
    private void setData(AuthInfo data) {
        this.data = data;
        this.token = data.getToken();
        this.isLoginSuccess = true;
        this.httpConfig.setToken(this.token);
        this.userModel = new UserModelImpl(httpConfig);
    }

    @Override
    public boolean autoLogin() {
        AuthInfo authInfo = getLastLoginUser();
        if (authInfo == null) {
            return false;
        }
        if (ObjectUtil.isEmpty(authInfo.getToken())) {
            return false;
        }
        setData(authInfo);
        return true;
    }

    /**
     * Must run before autoLogin or any login method, since loginModel and both DAOs are only
     * assigned here.
     */
    @Override
    public void init() {
        super.init();
        this.loginModel = new LoginModelImpl(httpConfig);
        authInfoDao = this.databaseManager.getDaoSession().getAuthInfoDao();
        chatUserDao = this.databaseManager.getDaoSession().getChatUserDao();
    }

    @Override
    public void logOut(SyCallback<String> syCallback) {
        // The flag drops before the database write, so the session reads as signed out at once;
        // the catch block sets it back if the write throws.
        isLoginSuccess = false;
        // Drops pending connection tasks so none run for the signed-out user.
        ConnectManager.getInstance().removeAllRunnable();
        AuthInfo authInfo = getLastLoginUser();
        try {
            if (authInfo != null) {
                // Clearing the mark makes a later autoLogin return false.
                authInfo.setLastLoginUser(false);
                authInfoDao.update(authInfo);
            }
            data = null;
            this.token = null;
            if (syCallback != null) {
                syCallback.onSuccess("退出成功");
            }
        } catch (Exception e) {
            // On failure, data and token are left as they were, so the session stays intact and
            // the caller gets code 500 with the exception message.
            isLoginSuccess = true;
            if (syCallback != null) {
                syCallback.onFail(500, "退出失败:" + e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.data = null;
        this.token = null;
        this.isLoginSuccess = false;
        // These null checks cover a manager destroyed before init, or before any login built
        // userModel.
        if (this.loginModel != null) {
            loginModel.onDestroy();
        }
        if (this.userModel != null) {
            userModel.onDestroy();
        }
    }

    /**
     * Wraps the caller's callback for password and account-id logins. On success it turns the
     * server data into an AuthInfo and rejects it if the token is empty. Otherwise it tags the row
     * with the server's outUserId, saves the user, moves the last-login mark and makes the row the
     * live session before calling back. Server failures pass straight through.
     */
    private CallBack<AuthBean.AuthData> loginCallBack(CallBack<AuthInfo> logCallBack) {
        return new CallBack<AuthBean.AuthData>() {
            @Override
            public void onSuccess(AuthBean.AuthData authBeanData) {
                AuthInfo authInfo = AuthFactory.fromBean(authBeanData);
                if (ObjectUtil.isEmpty(authInfo.getToken())) {
                    logCallBack.onFail("token 获取为空！");
                    return;
                }
                authInfo.setUserId(authBeanData.getOutUserId());
                authInfo.setLastLoginUser(true);
                SySessionManagerImpl.this.getDatabaseManager().getDaoSession().getChatUserDao().insertOrReplace(AuthFactory.fromUserBean(authBeanData));
                // The old row is unmarked only when its user id differs from the new one; a repeat
                // login by the same user leaves it as it is.
                AuthInfo lastAuthInfo = SySessionManagerImpl.this.getLastLoginUser();
                if (lastAuthInfo != null) {
                    if (!Objects.equals(lastAuthInfo.getUserId(), authInfo.getUserId())) {
                        lastAuthInfo.setLastLoginUser(false);
                        authInfoDao.update(lastAuthInfo);
                    }
                }
                authInfoDao.insertOrReplace(authInfo);
                SySessionManagerImpl.this.setData(authInfo);
                logCallBack.onSuccess(authInfo);
            }

            @Override
            public void onFail(String s) {
                logCallBack.onFail(s);
            }
        };
    }

    /**
     * Returns the row whose LastLoginUser is true, or null if there is none; greenDAO's unique()
     * throws if more than one row matches, which is why each login unmarks the previous user's
     * row.
     */
    private AuthInfo getLastLoginUser() {
        return authInfoDao.queryBuilder().where(AuthInfoDao.Properties.LastLoginUser.eq(true)).unique();
    }

    @Override
    public void login(String accountId, String accountPwd, CallBack<AuthInfo> logCallBack) {
        loginModel.pwdLogin(accountId, accountPwd, loginCallBack(logCallBack));
    }

    @Override
    public void loginByAccountId(String accountId, CallBack<AuthInfo> logCallBack) {
        loginByAccountId(accountId, null, null, logCallBack);
    }

    /**
     * Signs in with a token the caller already holds. The token goes on httpConfig first, so the
     * user-info request uses it, and the session is committed only after that request returns the
     * user. An empty token fails at once, and callBack must be non-null for that case; the later
     * outcomes tolerate a null callback.
     */
    @Override
    public void loginByToken(String token, CallBack<AuthInfo> callBack) {
        if (ObjectUtil.isEmpty(token)) {
            callBack.onFail("token is not empty!");
            return;
        }
        this.token = token;
        this.httpConfig.setToken(this.token);
        this.userModel = new UserModelImpl(httpConfig);
        this.userModel.getUserInfo(new CallBack<AuthBean.UserData>() {
            @Override
            public void onSuccess(AuthBean.UserData authBeanData) {
                AuthInfo authInfo = new AuthInfo();
                authInfo.setToken(token);
                authInfo.setUserId(authBeanData.getOutUserId());
                authInfo.setLastLoginUser(true);
                ChatUser chatUser = AuthFactory.fromAuthData(authBeanData);
                // Same last-login hand-over as in loginCallBack; here the ChatUser is stored and
                // linked to the auth row before that row is saved.
                AuthInfo lastAuthInfo = getLastLoginUser();
                if (lastAuthInfo != null) {
                    if (!Objects.equals(lastAuthInfo.getUserId(), authInfo.getUserId())) {
                        lastAuthInfo.setLastLoginUser(false);
                        authInfoDao.update(lastAuthInfo);
                    }
                }
                chatUserDao.insertOrReplace(chatUser);
                authInfo.setChatUser(chatUser);
                authInfoDao.insertOrReplace(authInfo);
                SySessionManagerImpl.this.setData(authInfo);
                if (callBack != null) {
                    callBack.onSuccess(authInfo);
                }
            }

            @Override
            public void onFail(String s) {
                if (callBack != null) {
                    callBack.onFail(s);
                }
            }
        });
    }

    @Override
    public void loginByAccountId(String accountId, String userPwd, CallBack<AuthInfo> logCallBack) {
        loginByAccountId(accountId, userPwd, null, logCallBack);
    }

    /**
     * Clears the token on httpConfig before the request, so an earlier session's token is not sent
     * with the login; setData replaces userModel again on success. The shorter overloads pass null
     * for the password and the client id.
     */
    @Override
    public void loginByAccountId(String accountId, String userPwd, String clientId, CallBack<AuthInfo> logCallBack) {
        this.httpConfig.setToken(null);
        this.userModel = new UserModelImpl(httpConfig);
        loginModel.accountIdLogin(accountId, userPwd, clientId, loginCallBack(logCallBack));
    }

    @Override
    public AuthInfo getAuthData() {
        return this.data;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String getLoginUserId() {
        // With no session or no user id, this returns an empty string, marks the session as not
        // logged in and posts INVALID_TOKEN on the event bus so listeners learn the session is
        // gone.
        if (ObjectUtil.isEmpty(this.data) || ObjectUtil.isEmpty(this.data.getUserId())) {
            isLoginSuccess = false;
            EventCar.getDefault().post(new ObData<>(Status.INVALID_TOKEN, "token已失效！"));
            return "";
        }
        return this.data.getUserId();
    }

    /**
     * Needs userModel, so a login must have run first. A user with no local row is built from the
     * server data and given a private session id made from the app id, that user's id and the
     * logged-in user's id. A known user keeps its row and takes only the non-empty server fields.
     * Failures report 500 for a null body and 502 for a failed request.
     */
    @Override
    public void getUserInfo(final String userId, final SyCallback<SyContact> logCall) {
        this.userModel.getUserInfo(userId, new CallBack<AuthBean.UserData>() {
            @Override
            public void onSuccess(AuthBean.UserData authBeanData) {
                if (authBeanData != null) {
                    ChatUser chatUser = chatUserDao.load(userId);
                    if (chatUser == null) {
                        chatUser = AuthFactory.fromAuthData(authBeanData);
                        chatUser.setSessionId(SessionTypeEnum.PRIVATE.getSessionId(getAppId(), authBeanData.getOutUserId(), getLoginUserId()));
                    } else {
                        if (ObjectUtil.notEmpty(authBeanData.getAvatar())) {
                            chatUser.setAvatar(authBeanData.getAvatar());
                        }
                        if (ObjectUtil.notEmpty(authBeanData.getNickName())) {
                            chatUser.setNickName(authBeanData.getNickName());
                        }
                        if (ObjectUtil.notEmpty(authBeanData.getEmail())) {
                            chatUser.setEmail(authBeanData.getEmail());
                        }
                        if (ObjectUtil.notEmpty(authBeanData.getMobile())) {
                            chatUser.setMobile(authBeanData.getMobile());
                        }
                        if (ObjectUtil.notEmpty(authBeanData.getBirthday())) {
                            chatUser.setBirthday(authBeanData.getBirthday());
                        }
                        if (ObjectUtil.notEmpty(authBeanData.getGender())) {
                            chatUser.setGender(authBeanData.getGender());
                        }
                        if (ObjectUtil.notEmpty(authBeanData.getExtension())) {
                            chatUser.setExtension(authBeanData.getExtension());
                        }
                    }
                    if (logCall != null) {
                        logCall.onSuccess(ContactFactory.fromChatUser(chatUser));
                    }
                } else {
                    if (logCall != null) {
                        logCall.onFail(500, "数据获取失败：data is null!");
                    }
                }
            }

            @Override
            public void onFail(String s) {
                if (logCall != null) {
                    logCall.onFail(502, s);
                }
            }
        });
    }

    @Override
    public Boolean isLoginSuccess() {
        return this.isLoginSuccess;
    }

    /**
     * Only after the server accepts the update are the non-empty nickname, avatar, gender and
     * mobile written to the local row, which is created under the contact's user id if it is
     * missing. Failure reports 501; syCallback must be non-null.
     */
    @Override
    public void updateUserInfo(SyContact syContact, SyCallback<Boolean> syCallback) {
        this.userModel.updateUserInfo(AuthFactory.userDataFromContact(syContact), new CallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                AbstractDao<ChatUser, String> abstractDao = getDatabaseManager().getDaoSession().getChatUserDao();
                ChatUser chatUser = abstractDao.load(syContact.getUserId());
                if (chatUser == null) {
                    chatUser = new ChatUser();
                    chatUser.setUserId(syContact.getUserId());
                }
                if (ObjectUtil.notEmpty(syContact.getNickName())) {
                    chatUser.setNickName(syContact.getNickName());
                }
                if (ObjectUtil.notEmpty(syContact.getAvatar())) {
                    chatUser.setAvatar(syContact.getAvatar());
                }
                if (ObjectUtil.notEmpty(syContact.getGender())) {
                    chatUser.setGender(syContact.getGender());
                }
                if (ObjectUtil.notEmpty(syContact.getMobile())) {
                    chatUser.setMobile(syContact.getMobile());
                }
                abstractDao.insertOrReplace(chatUser);
                syCallback.onSuccess(true);
            }

            @Override
            public void onFail(String s) {
                syCallback.onFail(501, s);
            }
        });
    }
}
