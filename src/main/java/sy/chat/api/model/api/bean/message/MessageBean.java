/*
 * Holds a page of chat messages. The outer bean's data is a Messages wrapper around a list of
 * Data, and each Data is one message, with its sender and receiver as MsgUser and its payload as
 * MessageBody. ConversationBean.Content reuses Data for its message references, so changes to this
 * type also reach the conversation list. Every type is a mutable holder without validation.
 */
package sy.chat.api.model.api.bean.message;

import java.util.List;

import sy.chat.api.model.api.bean.BaseBean;

public class MessageBean extends BaseBean {

    private Messages data;

    public Messages getData() {
        return data;
    }

    public void setData(Messages data) {
        this.data = data;
    }

    /**
     * A single message; getLastMsgTime in ConversationBean.Content reads its bornTime.
     */
    public static class Data {

        private long bornTime;

        private MsgUser fromUser;

        private MessageBody messageBody;

        private String messageId;

        /**
         * Kept as an int while the seq fields of a conversation are longs; comparing the two
         * widens this value to long, but values above Integer.MAX_VALUE cannot be stored here.
         */
        private int messageSeq;

        /**
         * Bare int with no constants here; it reads 0 when never set.
         */
        private int recalled;

        private String requestId;

        private MsgUser toUser;

        public long getBornTime() {
            return bornTime;
        }

        public MsgUser getFromUser() {
            return fromUser;
        }

        public MessageBody getMessageBody() {
            return messageBody;
        }

        public String getMessageId() {
            return messageId;
        }

        public int getMessageSeq() {
            return messageSeq;
        }

        public int getRecalled() {
            return recalled;
        }

        public String getRequestId() {
            return requestId;
        }

        public MsgUser getToUser() {
            return toUser;
        }

        public void setBornTime(long bornTime) {
            this.bornTime = bornTime;
        }

        public void setFromUser(MsgUser fromUser) {
            this.fromUser = fromUser;
        }

        public void setMessageBody(MessageBody messageBody) {
            this.messageBody = messageBody;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setMessageSeq(int messageSeq) {
            this.messageSeq = messageSeq;
        }

        public void setRecalled(int recalled) {
            this.recalled = recalled;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setToUser(MsgUser toUser) {
            this.toUser = toUser;
        }

        /**
         * Leaves out recalled; messageBody, fromUser and toUser print through their own toString,
         * or as "null" when unset.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "requestId='" + requestId + '\'' +
                    ", messageId='" + messageId + '\'' +
                    ", messageSeq=" + messageSeq +
                    ", messageBody=" + messageBody +
                    ", fromUser=" + fromUser +
                    ", toUser=" + toUser +
                    ", bornTime=" + bornTime +
                    '}';
        }
    }

    /**
     * Minimal user card for either end of a message: uid, name and avatar only, fewer fields than
     * ConversationBean.OppositeUser.
     */
    public static class MsgUser {

        private String avatar;
        private String name;
        private String uid;

        public String getAvatar() {
            return avatar;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "MsgUser{" +
                    "uid='" + uid + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }

    public static class MessageBody {


        private String content;
        /**
         * content and ext are plain Strings; any structure they hold is not parsed here.
         */
        private String ext;
        /**
         * Boxed Integer, so an unset type stays null; unboxing it into an int throws
         * NullPointerException.
         */
        private Integer type;
        private String version;


        public String getContent() {
            return content;
        }

        public String getExt() {
            return ext;
        }

        public Integer getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Leaves out version, so two bodies that differ only in version print the same.
         */
        @Override
        public String toString() {
            return "MessageBody{" +
                    "type=" + type +
                    ", content='" + content + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }

    public static class Messages {

        private List<Data> messages;

        /**
         * Returns the stored list itself, which is null until set; an empty list and a missing one
         * are distinct cases.
         */
        public List<Data> getMessages() {
            return messages;
        }

        public void setMessages(List<Data> messages) {
            this.messages = messages;
        }

    }

}
