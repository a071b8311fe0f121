package sy.chat.im.dao.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import sy.chat.im.dao.AuthInfoDao;
import sy.chat.im.dao.DaoSession;

/**
 * Login record for one user. Its ChatUser is loaded lazily from userId through the attached
 * DaoSession.
 */
public class AuthInfo {

    private String userId;
    private String token;
    /**
     * 标注是否是最后一次登陆的用户
     */
    private Boolean lastLoginUser;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AuthInfoDao myDao;

    private ChatUser chatUser;
    private transient String chatUser__resolvedKey;

    public AuthInfo(String userId, String token, Boolean lastLoginUser) {
        this.userId = userId;
        this.token = token;
        this.lastLoginUser = lastLoginUser;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity. After that, delete, refresh, update and getChatUser
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getAuthInfoDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public ChatUser getChatUser() {
        String __key = this.userId;
        // The key is compared by reference. Assigning userId any new String forces a reload, and a
        // null userId reloads on every call.
        if (chatUser__resolvedKey == null || chatUser__resolvedKey  != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChatUser chatUserNew = daoSession.getChatUserDao().load(__key);
            // The value and its key are written together under the lock. The DAO load before it
            // runs unlocked.
            synchronized (this) {
                chatUser = chatUserNew;
            	chatUser__resolvedKey = __key;
            }
        }
        return chatUser;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Also sets userId and the cached key, so the next getChatUser returns this object without a
     * load. Null clears userId.
     */
    public void setChatUser(ChatUser chatUser) {
        synchronized (this) {
            this.chatUser = chatUser;
            userId = chatUser == null ? null : chatUser.getUserId();
            chatUser__resolvedKey = userId;
        }
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Boolean getLastLoginUser() {
        return lastLoginUser;
    }

    public void setLastLoginUser(Boolean lastLoginUser) {
        this.lastLoginUser = lastLoginUser;
    }

    public AuthInfo() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



}
