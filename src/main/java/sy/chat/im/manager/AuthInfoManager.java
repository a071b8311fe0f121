/*
 * Contract for refreshing stored login details after they change.
 */
package sy.chat.im.manager;

import sy.chat.im.dao.bean.AuthInfo;

public interface AuthInfoManager {


    /**
     * 登陆信息变更后更新登陆信息
     * @param authInfo
     */
    void refreshUserInfo(AuthInfo authInfo);
}
