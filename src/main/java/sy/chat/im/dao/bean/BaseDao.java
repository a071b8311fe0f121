/*
 * Holds the two scoping fields, dataUserId and dataAppId, that subclasses such as CommandMessage
 * inherit; it has only plain getters and setters, and both fields start as null.
 */
package sy.chat.im.dao.bean;

public class BaseDao {

    /**
     * 用来保存当前用户 id ,解决多账号问题
     */
    private String dataUserId;
    /**
     * 用来保存程序ID -- 一个产品可能会有很多程序一般
     */
    private String dataAppId;


    public String getDataAppId() {
        return dataAppId;
    }

    public String getDataUserId() {
        return dataUserId;
    }

    public void setDataAppId(String dataAppId) {
        this.dataAppId = dataAppId;
    }

    public void setDataUserId(String dataUserId) {
        this.dataUserId = dataUserId;
    }
}
