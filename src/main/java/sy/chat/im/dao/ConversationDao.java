/*
 * Maps Conversation to the CONVERSATION table through EntityDao, keyed by the TEXT column KEY; its
 * twenty columns come from Properties.
 */
package sy.chat.im.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import sy.chat.im.dao.bean.Conversation;

/**
 * The table CONVERSATION of Conversation rows.
 */
public class ConversationDao extends EntityDao<Conversation, String> {
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Ordinals 0 to 19 are the column positions EntityDao binds and reads by, so a new column
     * takes the next ordinal and needs a matching Conversation field. On upgrade, an existing
     * database gets only new tables, not new columns.
     */
    public static class Properties {
        /**
         * KEY is the primary key and, being a String, must be set by the caller before storing.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(2, int.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        /**
         * This and the other int and long columns are INTEGER NOT NULL, and a NULL read back
         * leaves the Java default.
         */
        public final static Property Topping = new Property(5, int.class, "topping", false, "TOPPING");
        public final static Property UpdateTimeStamp = new Property(6, long.class, "updateTimeStamp", false, "UPDATE_TIME_STAMP");
        public final static Property CreateTimeStamp = new Property(7, long.class, "createTimeStamp", false, "CREATE_TIME_STAMP");
        public final static Property AssociationId = new Property(8, String.class, "associationId", false, "ASSOCIATION_ID");
        public final static Property LastMessageId = new Property(9, String.class, "lastMessageId", false, "LAST_MESSAGE_ID");
        public final static Property SendUserId = new Property(10, String.class, "sendUserId", false, "SEND_USER_ID");
        public final static Property DataUserId = new Property(11, String.class, "dataUserId", false, "DATA_USER_ID");
        public final static Property DataAppId = new Property(12, String.class, "dataAppId", false, "DATA_APP_ID");
        /**
         * This long is bound through bindLong and read with getLong.
         */
        public final static Property UnReadNum = new Property(13, long.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property LocalData = new Property(14, int.class, "localData", false, "LOCAL_DATA");
        public final static Property NeedSyncMsg = new Property(15, int.class, "needSyncMsg", false, "NEED_SYNC_MSG");
        public final static Property SyncMsgSeq = new Property(16, long.class, "syncMsgSeq", false, "SYNC_MSG_SEQ");
        public final static Property SyncMsgEndSeq = new Property(17, long.class, "syncMsgEndSeq", false, "SYNC_MSG_END_SEQ");
        public final static Property CommitMsgSeq = new Property(18, long.class, "commitMsgSeq", false, "COMMIT_MSG_SEQ");
        public final static Property MaxMsgSeq = new Property(19, long.class, "maxMsgSeq", false, "MAX_MSG_SEQ");
    }

    /**
     * Builds the field table by reflection over Conversation and its superclasses.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Conversation.class);
    }
}
