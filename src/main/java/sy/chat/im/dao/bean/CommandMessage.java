/*
 * Holds one command message or group announcement as plain fields with getters and setters,
 * inheriting dataUserId and dataAppId from BaseDao.
 */
package sy.chat.im.dao.bean;

/**
 * 指令消息和群组公告
 */
public class CommandMessage extends BaseDao {
    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long id;

    private String fromUid;

    private int type;

    private String content;

    private long seq;

    // 生成的时间
    private long bornTime;

    private int status;

    public CommandMessage() {
    }

    /**
     * Fills only the fields declared in this class; the inherited dataUserId and dataAppId stay
     * null until setDataUserId and setDataAppId are called.
     */
    public CommandMessage(long id, String fromUid, int type, String content, long seq, long bornTime, int status) {
        this.id = id;
        this.fromUid = fromUid;
        this.type = type;
        this.content = content;
        this.seq = seq;
        this.bornTime = bornTime;
        this.status = status;
    }

    public long getBornTime() {
        return bornTime;
    }

    public String getContent() {
        return content;
    }

    public void setBornTime(long bornTime) {
        this.bornTime = bornTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
