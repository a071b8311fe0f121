/*
 * Records a deleted conversation's key, its session id and the last message seq it held, scoped by
 * its own dataUserId and dataAppId rather than by extending BaseDao. It is a plain bean with no
 * logic.
 */
package sy.chat.im.dao.bean;

public class DeleteConversationCache {

    private String key;
    private String sessionId;
    /**
     * 会话存储之前的消息
     */
    private long sessionLastSeq;
    /**
     * 如果一个设备用于多用户登陆, 需要通过此字段区分消息请求
     * <p>
     * 新增appKey字段，用于标记不同服务器上区分使用同一个userId的情况。使用userId + appKey来作为会话的唯一标识
     */
    private String dataUserId;
    private String dataAppId;

    /**
     * Takes its arguments in field order; the no-argument form below instead leaves the strings
     * null and sessionLastSeq at 0.
     */
    public DeleteConversationCache(String key, String sessionId, long sessionLastSeq, String dataUserId, String dataAppId) {
        this.key = key;
        this.sessionId = sessionId;
        this.sessionLastSeq = sessionLastSeq;
        this.dataUserId = dataUserId;
        this.dataAppId = dataAppId;
    }

    public DeleteConversationCache() {
    }

    public String getDataAppId() {
        return dataAppId;
    }

    public String getDataUserId() {
        return dataUserId;
    }

    public String getKey() {
        return key;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getSessionLastSeq() {
        return sessionLastSeq;
    }

    public void setDataAppId(String dataAppId) {
        this.dataAppId = dataAppId;
    }

    public void setDataUserId(String dataUserId) {
        this.dataUserId = dataUserId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionLastSeq(long sessionLastSeq) {
        this.sessionLastSeq = sessionLastSeq;
    }
}
