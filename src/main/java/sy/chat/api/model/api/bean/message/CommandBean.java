/*
 * Holds one command record in its Data: id, sender uid, seq, send time, content and an int type.
 * Unlike the other beans here, it does not extend BaseBean, so the data field is all it carries.
 */
package sy.chat.api.model.api.bean.message;

public class CommandBean {


    private Data data;
    /**
     * 命令
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * All six fields are primitives or Strings with no checks, and type is a bare int with no
     * constants defined here.
     */
    public static class Data {

        /**
         * 消息id
         */
        private long id;
        /**
         * 消息内容
         */
        private String content;
        /**
         * 推送者
         */
        private String fromUid;
        /**
         * 序号
         */
        private long seq;
        /**
         * 发送时间
         */
        private long bornTime;
        /**
         * 命令类型
         */
        private int type;


        public long getBornTime() {
            return bornTime;
        }

        public String getContent() {
            return content;
        }

        public String getFromUid() {
            return fromUid;
        }

        public long getId() {
            return id;
        }

        /**
         * id and seq are longs here, while MessageBean.Data keeps messageSeq as an int, so copying
         * a seq from a command into a message needs a narrowing cast.
         */
        public long getSeq() {
            return seq;
        }

        public int getType() {
            return type;
        }

        public void setBornTime(long bornTime) {
            this.bornTime = bornTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFromUid(String fromUid) {
            this.fromUid = fromUid;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSeq(long seq) {
            this.seq = seq;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
