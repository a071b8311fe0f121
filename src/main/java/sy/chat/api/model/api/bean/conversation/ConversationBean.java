/*
 * Models a conversation list as three nested levels. The outer bean holds Data, Data holds a list
 * of Content sessions, and each Content carries the session's identity, name and avatar, a
 * GroupUser or an OppositeUser peer, message references of type MessageBean.Data, and two message
 * sequence numbers. Content computes two values on each call instead of storing them: the unread
 * count from the two sequence numbers, and the last message time from the two message references.
 * All types are mutable holders with no validation, so any field may be null or zero until it is
 * set.
 */
package sy.chat.api.model.api.bean.conversation;

import java.util.List;

import sy.chat.api.model.api.bean.BaseBean;
import sy.chat.api.model.api.bean.message.MessageBean;

/**
 * @description IM消息会话
 */

public class ConversationBean extends BaseBean {

    /**
     * Null until setData is called; callers reach the session list through
     * getData().getSessions().
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Group side of a session, held in Content.group; it carries only the group's ID, name and
     * avatar.
     */
    public static class GroupUser {

        private String avatar;
        private String groupId;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "GroupUser{" +
                    "groupId='" + groupId + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }

    /**
     * Peer side of a session, held in Content.oppositeUser; every field is a String, gender and
     * extension included, so no format is checked.
     */
    public static class OppositeUser {

        private String avatar;
        private String extension;
        private String gender;
        private String name;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getExtension() {
            return extension;
        }

        public String getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "OppositeUser{" +
                    "uid='" + uid + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", gender='" + gender + '\'' +
                    ", extension='" + extension + '\'' +
                    '}';
        }
    }

    /**
     * One session entry; the seq fields default to 0 and the object references to null, and the
     * derived getters below rely on those defaults for their fallbacks.
     */
    public static class Content {

        private String avatar;              //	string	会话头像
        private long commitMsgSeq;          //	long	已提交的消息seq
        private GroupUser group;            //   Object      群信息
        private MessageBean.Data latestMessage;//	latestMessage	Object	最新消息
        /**
         * Second message reference; getLastMsgTime checks it before latestMessage, and toString
         * leaves it out.
         */
        private MessageBean.Data latestTimeMessage;
        private long maxMsgSeq;             //   long        最大消息seq
        private String name;                //   string      会话名称
        private OppositeUser oppositeUser;  //   Object      对端用户信息
        private String sessionId;           //    string        会话ID
        private int sessionType;            //  int         会话类型

        /**
         * Takes the bornTime of latestTimeMessage when it is set, otherwise that of latestMessage;
         * with latestTimeMessage null and latestMessage born at 5000, it returns 5000.
         */
        public long getLastMsgTime(){
            if(getLatestTimeMessage()!=null){
                return getLatestTimeMessage().getBornTime();
            }else if(getLatestMessage()!=null){
                return getLatestMessage().getBornTime();
            }
            // Neither message is set, so 0 stands for no known time; callers cannot tell it apart
            // from a message whose bornTime is 0.
            return 0;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCommitMsgSeq() {
            return commitMsgSeq;
        }

        public GroupUser getGroup() {
            return group;
        }

        public MessageBean.Data getLatestMessage() {
            return latestMessage;
        }

        public MessageBean.Data getLatestTimeMessage(){return latestTimeMessage;}

        public long getMaxMsgSeq() {
            return maxMsgSeq;
        }

        public String getName() {
            return name;
        }

        public OppositeUser getOppositeUser() {
            return oppositeUser;
        }

        public String getSessionId() {
            return sessionId;
        }

        public int getSessionType() {
            return sessionType;
        }

        /**
         * Computed on each call as maxMsgSeq minus commitMsgSeq, so max 15 and commit 12 give 3
         * unread. Both fields default to 0, which gives 0 on a fresh object. The difference is not
         * clamped, so a commit seq above the max gives a negative value.
         */
        public long getUnreadCount(){
            return maxMsgSeq - commitMsgSeq;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommitMsgSeq(long commitMsgSeq) {
            this.commitMsgSeq = commitMsgSeq;
        }

        public void setGroup(GroupUser group) {
            this.group = group;
        }

        public void setLatestMessage(MessageBean.Data latestMessage) {
            this.latestMessage = latestMessage;
        }

        public void setLatestTimeMessage(MessageBean.Data latestTimeMessage) {
            this.latestTimeMessage = latestTimeMessage;
        }

        public void setMaxMsgSeq(long maxMsgSeq) {
            this.maxMsgSeq = maxMsgSeq;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOppositeUser(OppositeUser oppositeUser) {
            this.oppositeUser = oppositeUser;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        /**
         * Leaves out latestTimeMessage and both seq fields, so logged output does not show the
         * unread state; nested objects print through their own toString, or as "null".
         */
        @Override
        public String toString() {
            return "Content{" +
                    "sessionId='" + sessionId + '\'' +
                    ", sessionType=" + sessionType +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", oppositeUser=" + oppositeUser +
                    ", group=" + group +
                    ", latestMessage=" + latestMessage +
                    '}';
        }
    }

    public static class Data {

        /**
         * The getter returns this same list rather than a copy, so changes made through it change
         * this Data; the field is null until set.
         */
        private List<Content> sessions;

        public List<Content> getSessions() {
            return sessions;
        }

        public void setSessions(List<Content> sessions) {
            this.sessions = sessions;
        }
    }
}
