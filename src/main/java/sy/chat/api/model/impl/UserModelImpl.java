/*
 * Reads and updates the user's profile through the user endpoints. getUserInfo with no id, or with
 * a null or empty one, posts to USER_INFO with no body. With an id, it adds a body from getBody().
 * Both routes share callBackUserInfo, which parses an AuthBean.UserBean and returns its UserData.
 * updateUserInfo posts the given UserData and reports either true or a failure message.
 */
package sy.chat.api.model.impl;

import sy.chat.api.callback.CallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.IUserModel;
import sy.chat.api.model.api.bean.BaseBean;
import sy.chat.api.model.api.bean.auth.AuthBean;
import sy.chat.api.model.api.method.UserMethod;
import sy.chat.api.util.GsonUtil;

/**
 * desc 用户信息相关的
 */
public class UserModelImpl extends AppModeImpl implements IUserModel {

    public UserModelImpl(HttpConfig config) {
        super(config);
    }


    @Override
    public void getUserInfo(CallBack<AuthBean.UserData> callBack) {
        // Delegates with a null id, which the overload below turns into a request without a body.
        getUserInfo(null, callBack);
    }

    @Override
    public void getUserInfo(String userId, CallBack<AuthBean.UserData> userDataCallBack) {
        // An empty id is treated like null, so "" also sends the bodiless request rather than a
        // body with an empty id.
        if (userId == null || userId.isEmpty()) {
            post(UserMethod.USER_INFO.getMethod(), callBackUserInfo(userDataCallBack));
        } else {
            post(UserMethod.USER_INFO.getMethod(), getBody().getUserInfo(userId), callBackUserInfo(userDataCallBack));
        }
    }

    /**
     * Both getUserInfo routes use this adapter, so they parse and fail in the same way, and a
     * parse failure yields its own fixed message.
     */
    private CallBack<Object> callBackUserInfo(CallBack<AuthBean.UserData> callBack) {
        return new CallBack<Object>() {
            @Override
            public void onSuccess(Object json) {
                AuthBean.UserBean userBean = GsonUtil.parseData(json, AuthBean.UserBean.class);
                if (userBean != null) {
                    if (userBean.isSuccess()) {
                        callBack.onSuccess(userBean.getData());
                    } else {
                        callBack.onFail(userBean.getMessage());
                    }
                } else {
                    callBack.onFail("获取用户信息失败！");
                }
            }

            @Override
            public void onFail(String m) {
                callBack.onFail(m);
            }
        };
    }

    @Override
    public void updateUserInfo(AuthBean.UserData userData, CallBack<Boolean> userDataCallBack) {
        post(UserMethod.UPDATE_INFO.getMethod(), getBody().updateUserInfo(userData), new CallBack() {
            @Override
            public void onSuccess(Object json) {
                BaseBean updateBase = GsonUtil.parseData(json, BaseBean.class);
                if (updateBase != null) {
                    if (updateBase.isSuccess()) {
                        // The caller receives only true; no data from the update reply is passed
                        // on.
                        userDataCallBack.onSuccess(true);
                    } else {
                        userDataCallBack.onFail(updateBase.getMessage());
                    }
                } else {
                    // A reply that does not parse as a BaseBean fails with a fixed message, kept
                    // apart from a server refusal that carries the server's own text.
                    userDataCallBack.onFail("数据解析异常！");
                }
            }

            @Override
            public void onFail(String m) {
                userDataCallBack.onFail(m);
            }
        });
    }
}
