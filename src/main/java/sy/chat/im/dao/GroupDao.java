/*
 * Maps Group beans to the GROUP table through greenDAO. The nested Properties give each of the
 * twelve columns its ordinal, Java type, property name and column name, with GROUP_ID as the one
 * primary key. The constructor hands the config, session and Group class to EntityDao.
 */
package sy.chat.im.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import sy.chat.im.dao.bean.Group;

/**
 * The table GROUP of Group rows.
 */
public class GroupDao extends EntityDao<Group, String> {
    public static final String TABLENAME = "GROUP";

    /**
     * Each Property's first argument is its column position, so the ordinals 0 to 11 must stay in
     * step with the table's column order; the fourth argument marks the primary key.
     */
    public static class Properties {
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupIntroduction = new Property(2, String.class, "groupIntroduction", false, "GROUP_INTRODUCTION");
        public final static Property GroupNotice = new Property(3, String.class, "groupNotice", false, "GROUP_NOTICE");
        public final static Property GroupAvatar = new Property(4, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property GroupExt = new Property(5, String.class, "groupExt", false, "GROUP_EXT");
        public final static Property GroupInviteStatus = new Property(6, int.class, "groupInviteStatus", false, "GROUP_INVITE_STATUS");
        public final static Property GroupSpeakStatus = new Property(7, int.class, "groupSpeakStatus", false, "GROUP_SPEAK_STATUS");
        public final static Property OwnerOutId = new Property(8, String.class, "ownerOutId", false, "OWNER_OUT_ID");
        public final static Property PersonMax = new Property(9, int.class, "personMax", false, "PERSON_MAX");
        public final static Property CurrentPersonNum = new Property(10, int.class, "currentPersonNum", false, "CURRENT_PERSON_NUM");
        public final static Property SessionId = new Property(11, String.class, "sessionId", false, "SESSION_ID");
    }

    /**
     * Groups are keyed by their String id, the second type argument of EntityDao.
     */
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Group.class);
    }
}
