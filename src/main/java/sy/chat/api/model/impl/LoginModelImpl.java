/*
 * Performs the two login calls against the auth endpoints, both routed through one shared reply
 * handler. accountIdLogin and pwdLogin each build a body with getBody() and post it to their
 * AuthMethod path. loginCallBack then parses the reply into an AuthBean and either hands its
 * AuthData to the caller or fails with the server or parse message.
 */
package sy.chat.api.model.impl;

import sy.chat.api.callback.CallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.api.model.ILoginModel;
import sy.chat.api.model.api.bean.auth.AuthBean;
import sy.chat.api.model.api.method.AuthMethod;
import sy.chat.api.util.GsonUtil;

public class LoginModelImpl extends AppModeImpl implements ILoginModel {

    public LoginModelImpl(HttpConfig config) {
        super(config);
    }

    /**
     * Builds a new adapter for each request, so every login reports only to the callback passed
     * with it.
     */
    private CallBack<Object> loginCallBack(CallBack<AuthBean.AuthData> callBack) {
        return new CallBack<Object>() {
            @Override
            public void onSuccess(Object json) {
                AuthBean authBean = GsonUtil.parseData(json, AuthBean.class);
                // Returning early on a null bean stops the success check below from running on a
                // failed parse.
                if (authBean == null) {
                    callBack.onFail("数据解析失败！");
                    return;
                }
                if (authBean.isSuccess()) {
                    callBack.onSuccess(authBean.getData());
                } else {
                    callBack.onFail(authBean.getMessage());
                }
            }

            @Override
            public void onFail(String m) {
                // Only the transport-failure path checks for a null caller callback; the parse and
                // server branches call it directly.
                if (callBack != null) {
                    callBack.onFail(m);
                }
            }
        };
    }


    @Override
    public void accountIdLogin(String accountId, String pwd, String code, CallBack<AuthBean.AuthData> callBack) {
        post(AuthMethod.USER_ACCOUNT_ID_LOGIN.getMethod(), getBody().accountIdLogin(accountId, pwd, code), loginCallBack(callBack));
    }

    @Override
    public void pwdLogin(String userId, String pwd, CallBack<AuthBean.AuthData> callBack) {
        post(AuthMethod.USER_PWD_LOGIN.getMethod(), getBody().pwdLogin(userId, pwd), loginCallBack(callBack));
    }

}
