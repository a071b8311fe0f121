/*
 * Contract for two login paths, by account id with platform and key or by account and password,
 * both yielding AuthBean.AuthData.
 */
package sy.chat.api.model;

import sy.chat.api.callback.CallBack;
import sy.chat.api.model.api.bean.auth.AuthBean;

public interface ILoginModel extends IBaseMode {
    void accountIdLogin(String accountId, String platForm, String key, CallBack<AuthBean.AuthData> callBack);

    void pwdLogin(String account, String accountPwd, CallBack<AuthBean.AuthData> callBack);
}
