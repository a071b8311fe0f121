/*
 * Maps ChatMessage to the CHAT_MESSAGE table through EntityDao, which reads this class's
 * Properties for the column list and the entity's field names.
 */
package sy.chat.im.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import sy.chat.im.dao.bean.ChatMessage;

/**
 * The table CHAT_MESSAGE of ChatMessage rows.
 */
public class ChatMessageDao extends EntityDao<ChatMessage, String> {
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Each ordinal is both the column's position and the index EntityDao binds and reads at, so
     * ordinals must run 0 to 25 without gaps. Each name must match a field of ChatMessage or a
     * superclass, or constructing the DAO throws IllegalStateException.
     */
    public static class Properties {
        /**
         * KEY is the only primary key and is a String, so an insert never writes the row id back
         * into it; it must be set before storing, since the column is NOT NULL.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property RequestId = new Property(2, String.class, "requestId", false, "REQUEST_ID");
        public final static Property MsgId = new Property(3, String.class, "msgId", false, "MSG_ID");
        public final static Property ToUserId = new Property(4, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property FromUserId = new Property(5, String.class, "fromUserId", false, "FROM_USER_ID");
        /**
         * Primitive int, long and boolean columns become INTEGER NOT NULL, and a NULL read back
         * leaves the field at its Java default.
         */
        public final static Property Read = new Property(6, int.class, "read", false, "READ");
        public final static Property Send = new Property(7, int.class, "send", false, "SEND");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property SessionId = new Property(9, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(10, int.class, "sessionType", false, "SESSION_TYPE");
        public final static Property MsgTimeStamp = new Property(11, long.class, "msgTimeStamp", false, "MSG_TIME_STAMP");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property MessageSeq = new Property(13, long.class, "messageSeq", false, "MESSAGE_SEQ");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        /**
         * This primitive boolean is stored as 1 or 0 and read back as true for any nonzero value.
         */
        public final static Property IsDeleted = new Property(15, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property LocalExtension = new Property(16, String.class, "localExtension", false, "LOCAL_EXTENSION");
        public final static Property MsgExtension = new Property(17, String.class, "msgExtension", false, "MSG_EXTENSION");
        public final static Property PushContent = new Property(18, String.class, "pushContent", false, "PUSH_CONTENT");
        public final static Property PushPayload = new Property(19, String.class, "pushPayload", false, "PUSH_PAYLOAD");
        public final static Property DataUserId = new Property(20, String.class, "dataUserId", false, "DATA_USER_ID");
        public final static Property DataAppId = new Property(21, String.class, "dataAppId", false, "DATA_APP_ID");
        public final static Property EncryptionVersion = new Property(22, String.class, "encryptionVersion", false, "ENCRYPTION_VERSION");
        public final static Property Decryption = new Property(23, int.class, "decryption", false, "DECRYPTION");
        public final static Property IntentUrl = new Property(24, String.class, "intentUrl", false, "INTENT_URL");
        public final static Property SaveRemote = new Property(25, int.class, "saveRemote", false, "SAVE_REMOTE");
    }

    /**
     * The constructor resolves all 26 fields by reflection, so a renamed entity field fails here
     * rather than at query time.
     */
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ChatMessage.class);
    }
}
