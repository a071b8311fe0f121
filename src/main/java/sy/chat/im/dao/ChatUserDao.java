/*
 * Maps ChatUser to CHAT_USER through EntityDao, keyed by the TEXT column USER_ID.
 */
package sy.chat.im.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import sy.chat.im.dao.bean.ChatUser;

/**
 * The table CHAT_USER of ChatUser rows.
 */
public class ChatUserDao extends EntityDao<ChatUser, String> {
    public static final String TABLENAME = "CHAT_USER";

    /**
     * Ordinals 0 to 12 fix the column order and the bind and read positions, and each name must
     * match a ChatUser field.
     */
    public static class Properties {
        /**
         * USER_ID is the primary key; as a String it is never replaced by a row id after insert,
         * and it must be set before storing.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Birthday = new Property(3, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property Extension = new Property(7, String.class, "extension", false, "EXTENSION");
        /**
         * TYPE and STATUS are primitive ints, so their columns are INTEGER NOT NULL; the String
         * columns other than USER_ID are nullable TEXT.
         */
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Label = new Property(9, String.class, "label", false, "LABEL");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        public final static Property SessionId = new Property(12, String.class, "sessionId", false, "SESSION_ID");
    }

    public ChatUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ChatUser.class);
    }
}
