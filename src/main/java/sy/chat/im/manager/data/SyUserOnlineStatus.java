/*
 * Holds one user's presence as three Integer flags for app, web and PC, and isOnline combines them
 * into a single answer.
 */
package sy.chat.im.manager.data;

public class SyUserOnlineStatus {

    /**
     * 用户id
     */
    private String uid;
    /**
     * 在线状态0离线，1在线
     */
    private Integer appOnline;
    /**
     * 在线状态0离线，1在线
     */
    private Integer webOnline;
    /**
     * 在线状态0离线，1在线
     */
    private Integer pcOnline;

    public Integer getAppOnline() {
        return appOnline;
    }

    public Integer getPcOnline() {
        return pcOnline;
    }

    public String getUid() {
        return uid;
    }

    public Integer getWebOnline() {
        return webOnline;
    }

    public Boolean isOnline() {
        // Returns true as soon as a flag equals 1, checking app, then web, then PC. Each Integer
        // that is reached is unboxed for ==, so a null flag reached before a 1 throws
        // NullPointerException; for example, appOnline 0 with webOnline null throws. With
        // appOnline 1 the method returns true without reading the others.
        return 1 == appOnline || 1 == webOnline || 1 == pcOnline ? true : false;
    }

    public void setAppOnline(Integer appOnline) {
        this.appOnline = appOnline;
    }

    public void setPcOnline(Integer pcOnline) {
        this.pcOnline = pcOnline;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWebOnline(Integer webOnline) {
        this.webOnline = webOnline;
    }

    @Override
    public String toString() {
        return "SyUserOnlineStatus{" +
                "uid='" + uid + '\'' +
                ", appOnline=" + appOnline +
                ", webOnline=" + webOnline +
                ", pcOnline=" + pcOnline +
                '}';
    }
}
