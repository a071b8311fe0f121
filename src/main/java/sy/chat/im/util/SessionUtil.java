/*
 * Builds and parses the string IDs of chat sessions. A private session is made from an app id and
 * two user ids, and a group session from an app id and a group id. The two user ids are sorted, so
 * both users get the same ID whichever of them creates it. toString formats the ID once and caches
 * it, and fromStringSession reverses that format with regular expressions.
 */
package sy.chat.im.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sy.chat.im.enums.SessionTypeEnum;

/**
 * @FileName:sy.chat.im.util.SessionUtil.java
 * @Description: 会话ID工具类
 */
public class SessionUtil {


    /**
     * Serializable value object. Its constructors are private, so instances come from the three
     * static factory methods.
     */
    public static class SessionId implements Serializable {

        private String appid;
        private SessionTypeEnum sessionType;
        private String smallUid;
        private String bigUid;
        private String groupId;
        /**
         * A cache for toString. It stays null until toString has run, and that is also what
         * getStringSessionId returns before then.
         */
        private String stringSessionId;


        private static final String SESSION_ID_GROUP_FORMATTER = "%s_G_%s";
        /**
         * Example: app id "app" with users "u1" and "u2" gives "app_P_u1_u2".
         */
        private static final String SESSION_ID_PRIVATE_FORMATTER = "%s_P_%s_%s";
        /**
         * Each segment may be letters, digits or the '|' character. An underscore inside a segment
         * keeps the pattern from matching at that spot.
         */
        private static final Pattern SESSION_ID_PRIVATE_PATTERN = Pattern.compile("([a-zA-Z|\\d]*)_P_([a-zA-Z|\\d]*)_([a-zA-Z|\\d]*)");
        private static final Pattern SESSION_ID_GROUP_PATTERN = Pattern.compile("([a-zA-Z|\\d]*)_G_([a-zA-Z|\\d]*)");

        private SessionId(String appid, String smallUid, String bigUid) {
            this.appid = appid;
            sessionType = SessionTypeEnum.PRIVATE;
            // Sorting makes the ID the same whatever order the users are passed in.
            // createPrivateSession("app","u2","u1") still stores u1 as smallUid.
            List<String> toSort = sort(smallUid, bigUid);
            this.smallUid = toSort.get(0);
            this.bigUid = toSort.get(1);

        }

        private List<String> sort(String smallUid, String bigUid) {
            LinkedList<String> ss = new LinkedList<>();
            ss.add(smallUid);
            ss.add(bigUid);
            // Strings sort by character, not by number, so "10" comes before "9". Both ids must be
            // non-null, because the natural ordering compares them directly.
            Collections.sort(ss);
            return ss;
        }

        /**
         * Returns the other member of a private session, or null when fromUid matches neither
         * stored uid.
         */
        public String computeToUid(String fromUid) {
            if (Objects.equals(this.smallUid, fromUid)) {
                return bigUid;
            } else if (Objects.equals(this.bigUid, fromUid)) {
                return smallUid;
            } else {
                return null;
            }
        }

        @Override
        public String toString() {
            if (stringSessionId != null) {
                return stringSessionId;
            }
            // If the type is neither private nor group, nothing is formatted and the method
            // returns null.
            switch (sessionType) {
                case PRIVATE:
                    stringSessionId = String.format(SESSION_ID_PRIVATE_FORMATTER, appid, smallUid, bigUid);
                    break;
                case GROUP:
                    stringSessionId = String.format(SESSION_ID_GROUP_FORMATTER, appid, groupId);
                    break;
                default:
                    break;
            }
            return stringSessionId;
        }

        private SessionId(String appid, String groupId) {
            this.appid = appid;
            sessionType = SessionTypeEnum.GROUP;
            this.groupId = groupId;
        }

        private SessionId(String appid, Integer sessionMsgType, String smallUid, String bigUid, String groupId) {
            this.appid = appid;
            // The type comes from SessionTypeEnum.fromType, and the matching ids are stored; a
            // type outside the two cases keeps only the appid.
            sessionType = SessionTypeEnum.fromType(sessionMsgType);
            switch (sessionType) {
                case PRIVATE:
                    List<String> toSort = sort(smallUid, bigUid);
                    this.smallUid = toSort.get(0);
                    this.bigUid = toSort.get(1);
                    break;
                case GROUP:
                    this.groupId = groupId;
                    break;
                default:
                    break;
            }
        }

        private SessionId(String sessionId) {
            Matcher mPrivate = SESSION_ID_PRIVATE_PATTERN.matcher(sessionId);
            // The private pattern is tried first, and find accepts a match anywhere in the string,
            // so characters before or after the ID are ignored.
            if (mPrivate.find()) {
                this.appid = mPrivate.group(1);
                sessionType = SessionTypeEnum.PRIVATE;
                this.smallUid = mPrivate.group(2);
                this.bigUid = mPrivate.group(3);
            } else {
                Matcher mGroup = SESSION_ID_GROUP_PATTERN.matcher(sessionId);
                if (mGroup.find()) {
                    this.appid = mGroup.group(1);
                    sessionType = SessionTypeEnum.GROUP;
                    this.groupId = mGroup.group(2);
                } else {
                    // An input that matches neither form throws, so callers of fromStringSession
                    // must handle IllegalArgumentException.
                    throw new IllegalArgumentException(String.format("Illegal sessionId: `%s`", sessionId));
                }
            }
        }

        public static SessionId createGroupSession(String appid, String groupId) {
            return new SessionId(appid, groupId);
        }

        public static SessionId createPrivateSession(String appid, String uid1, String uid2) {
            // The uids are sorted, so the first argument is not always the one stored as smallUid.
            return new SessionId(appid, uid1, uid2);
        }

        public static SessionId fromStringSession(String sessionId) {
            return new SessionId(sessionId);
        }

        /**
         * Returns only the cached value; call toString first if the ID has not been formatted yet.
         */
        public String getStringSessionId() {
            return this.stringSessionId;
        }


    }


}
