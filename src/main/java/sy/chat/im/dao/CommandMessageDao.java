/*
 * Maps CommandMessage to COMMAND_MESSAGE through EntityDao, keyed by a long.
 */
package sy.chat.im.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import sy.chat.im.dao.bean.CommandMessage;

/**
 * The table COMMAND_MESSAGE of CommandMessage rows.
 */
public class CommandMessageDao extends EntityDao<CommandMessage, Long> {
    public static final String TABLENAME = "COMMAND_MESSAGE";

    public static class Properties {
        /**
         * The long key lives in column _id. After an insert, EntityDao stores the SQLite row id
         * into the entity's id field, so a new row's key comes from the database.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property FromUid = new Property(1, String.class, "fromUid", false, "FROM_UID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * SEQ and BORN_TIME are primitive longs, so their columns are INTEGER NOT NULL.
         */
        public final static Property Seq = new Property(4, long.class, "seq", false, "SEQ");
        public final static Property BornTime = new Property(5, long.class, "bornTime", false, "BORN_TIME");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property DataUserId = new Property(7, String.class, "dataUserId", false, "DATA_USER_ID");
        public final static Property DataAppId = new Property(8, String.class, "dataAppId", false, "DATA_APP_ID");
    }

    /**
     * Fields are resolved by name here, and a missing one throws IllegalStateException.
     */
    public CommandMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, CommandMessage.class);
    }
}
