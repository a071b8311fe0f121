/*
 * Pairs each user-facing error text with a numeric code from 302 to 307; BaseObserver uses the
 * ERR_SERVICE text. The setters change the single shared enum constant, so any edit is seen
 * everywhere that constant is used.
 */
package sy.chat.api.observer;

public enum ErrMessage {

    JSON_ERROR("数据解析错误！",302),
    NULL_BEAN("数据获取失败，请稍后重试！",303),
    ERR_SERVICE("服务器访问错误，请稍后重试！",304),
    ERR_NET("当前网络不可用，请检查网络设置!",305),
    ERR_USER_REMOVED("您的账号被限制登录，请联系客服后重新登录！",306),
    USER_LOGIN_ANOTHER_DEVICE("您的帐号在其他设备登录，请重新登录！",307);

    private String errName;
    private int errCode;

    ErrMessage(String errName,int errCode) {
        this.errName = errName;
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrName() {
        return errName;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrName(String errName) {
        this.errName = errName;
    }
}
