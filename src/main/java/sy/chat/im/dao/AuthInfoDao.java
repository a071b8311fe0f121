/*
 * Maps AuthInfo rows, keyed by user id, to the AUTH_INFO table through EntityDao.
 */
package sy.chat.im.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import sy.chat.im.dao.bean.AuthInfo;

/**
 * The table AUTH_INFO of AuthInfo rows.
 */
public class AuthInfoDao extends EntityDao<AuthInfo, String> {
    public static final String TABLENAME = "AUTH_INFO";

    public static class Properties {
        /**
         * USER_ID is a TEXT primary key, and createTable therefore makes it NOT NULL.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        /**
         * This is a Boolean, so the column is a nullable INTEGER: true stores 1, false stores 0,
         * and null leaves the column NULL.
         */
        public final static Property LastLoginUser = new Property(2, Boolean.class, "lastLoginUser", false, "LAST_LOGIN_USER");
    }

    public AuthInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, AuthInfo.class);
    }
}
