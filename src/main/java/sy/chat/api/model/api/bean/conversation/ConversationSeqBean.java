/*
 * Holds a response whose Data carries three message sequence numbers for one conversation;
 * commitMsgSeq and maxMsgSeq mirror the Content fields whose difference
 * ConversationBean.Content.getUnreadCount returns.
 */
package sy.chat.api.model.api.bean.conversation;

import sy.chat.api.model.api.bean.BaseBean;

public class ConversationSeqBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private long commitMsgSeq;
        private long maxMsgSeq;
        /**
         * Like the other two fields, a primitive long that reads 0 when never set, so an absent
         * value and a real 0 look the same.
         */
        private long oppositeCommitMsgSeq;

        public long getCommitMsgSeq() {
            return commitMsgSeq;
        }

        public long getMaxMsgSeq() {
            return maxMsgSeq;
        }

        public long getOppositeCommitMsgSeq() {
            return oppositeCommitMsgSeq;
        }

        public void setCommitMsgSeq(long commitMsgSeq) {
            this.commitMsgSeq = commitMsgSeq;
        }

        public void setMaxMsgSeq(long maxMsgSeq) {
            this.maxMsgSeq = maxMsgSeq;
        }

        public void setOppositeCommitMsgSeq(long oppositeCommitMsgSeq) {
            this.oppositeCommitMsgSeq = oppositeCommitMsgSeq;
        }

    }

}
