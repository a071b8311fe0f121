package sy.chat.api.model;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.api.bean.auth.AuthBean;

/**
 * Contract for reading the current user's info or a given user's info and for updating user info,
 * with results delivered through callbacks.
 */
public interface IUserModel extends IBaseMode {
    void getUserInfo(CallBack<AuthBean.UserData> callBack);

    void getUserInfo(String userId, CallBack<AuthBean.UserData> callBack);

    void updateUserInfo(AuthBean.UserData userData, CallBack<Boolean> callBack);
}
