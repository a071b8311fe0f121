/*
 * Maps DeleteConversationCache to its table through EntityDao, keyed by the TEXT column KEY.
 */
package sy.chat.im.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import sy.chat.im.dao.bean.DeleteConversationCache;

/**
 * The table DELETE_CONVERSATION_CACHE of DeleteConversationCache rows.
 */
public class DeleteConversationCacheDao extends EntityDao<DeleteConversationCache, String> {
    public static final String TABLENAME = "DELETE_CONVERSATION_CACHE";

    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        /**
         * SESSION_LAST_SEQ is a primitive long, so its column is INTEGER NOT NULL; the four String
         * columns are TEXT, nullable except KEY.
         */
        public final static Property SessionLastSeq = new Property(2, long.class, "sessionLastSeq", false, "SESSION_LAST_SEQ");
        public final static Property DataUserId = new Property(3, String.class, "dataUserId", false, "DATA_USER_ID");
        public final static Property DataAppId = new Property(4, String.class, "dataAppId", false, "DATA_APP_ID");
    }

    /**
     * Constructing the DAO resolves the five fields by name on the entity class.
     */
    public DeleteConversationCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, DeleteConversationCache.class);
    }
}
