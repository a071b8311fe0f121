/*
 * Converts between authentication API beans (AuthBean.AuthData and AuthBean.UserData), the stored
 * models AuthInfo and ChatUser, and the SyContact data object. Each static method builds a new
 * target object and copies the fields that both sides share. The API side names the user id
 * outUserId, while ChatUser and SyContact call it userId. Extension data is kept as a JSON string
 * in UserData and ChatUser but as a map in SyContact, so the contact-based methods serialise it.
 */
package sy.chat.im.factory.bean;

import java.util.Map;

import sy.chat.api.model.api.bean.auth.AuthBean;
import sy.chat.api.util.GsonUtil;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.dao.bean.ChatUser;
import sy.chat.im.manager.data.SyContact;

/**
 * 授权模块工厂
 */
public class AuthFactory {
    //Auth

    /**
     * Auth 转 AuthInfo
     *
     * @param bean auth 授权数据
     * @return AuthInfo 授权信息
     */
    public static AuthInfo fromBean(AuthBean.AuthData bean) {
        // Only the token is carried over; every other AuthInfo field stays at its default.
        AuthInfo authInfo = new AuthInfo();
        authInfo.setToken(bean.getToken());
        return authInfo;
    }

    //Auth
    public static ChatUser fromAuthData(AuthBean.UserData data) {
        // The API's outUserId becomes the local userId. The extension string is copied as-is,
        // without parsing.
        ChatUser authUser = new ChatUser();
        authUser.setUserId(data.getOutUserId());
        authUser.setAvatar(data.getAvatar());
        authUser.setNickName(data.getNickName());
        authUser.setUserId(data.getOutUserId());
        authUser.setAvatar(data.getAvatar());
        authUser.setNickName(data.getNickName());
        authUser.setBirthday(data.getBirthday());
        authUser.setEmail(data.getEmail());
        authUser.setGender(data.getGender());
        authUser.setMobile(data.getMobile());
        authUser.setExtension(data.getExtension());
        return authUser;
    }

    /**
     * Account 转 Auth
     *
     * @param bean Auth 用户基本信息
     * @return Auth 授权Model
     */
    public static ChatUser fromUserBean(AuthBean.AuthData bean) {
        // Reads from AuthData rather than UserData and copies just the id, avatar and nickname,
        // leaving the other profile fields unset.
        ChatUser authUser = new ChatUser();
        authUser.setUserId(bean.getOutUserId());
        authUser.setAvatar(bean.getAvatar());
        authUser.setNickName(bean.getNickName());
        return authUser;
    }

    /**
     * SyContact 转 UserData
     *
     * @param bean SyContact 用户基本信息
     * @return UserData 用户数据
     */
    public static AuthBean.UserData userDataFromContact(SyContact bean) {
        // Reverses the contact-to-API direction: userId goes back into outUserId.
        AuthBean.UserData authUser = new AuthBean.UserData();
        authUser.setOutUserId(bean.getUserId());
        authUser.setAvatar(bean.getAvatar());
        authUser.setNickName(bean.getNickName());
        authUser.setBirthday(bean.getBirthday());
        authUser.setMobile(bean.getMobile());
        authUser.setEmail(bean.getEmail());
        authUser.setGender(bean.getGender());
        Map<String, Object> map = bean.getExtension();
        // A null or empty extension map leaves the target extension unset instead of writing "{}".
        if (map != null && !map.isEmpty()) {
            authUser.setExtension(GsonUtil.toJson(map));
        }
        return authUser;
    }

    public static ChatUser fromContact(SyContact bean) {
        // Same field set and extension rule as userDataFromContact, but the result is a ChatUser.
        ChatUser model = new ChatUser();
        model.setUserId(bean.getUserId());
        model.setAvatar(bean.getAvatar());
        model.setNickName(bean.getNickName());
        model.setBirthday(bean.getBirthday());
        model.setMobile(bean.getMobile());
        model.setEmail(bean.getEmail());
        model.setGender(bean.getGender());
        Map<String, Object> map = bean.getExtension();
        if (map != null && !map.isEmpty()) {
            model.setExtension(GsonUtil.toJson(map));
        }
        return model;
    }
}
