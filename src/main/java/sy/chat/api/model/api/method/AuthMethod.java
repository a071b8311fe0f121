/*
 * Maps login and upload-signing calls to relative endpoint paths, each with a Chinese display
 * label. getMethod returns the path.
 */
package sy.chat.api.model.api.method;

public enum AuthMethod {
    //用户登录接口
    USER_PWD_LOGIN("auth/login/passwordLogin", "用户密码登陆"),
    USER_ACCOUNT_ID_LOGIN("auth/token", "第三方用户ID登陆"),

    //OSS地址
    OSS_CONFIG("system/oss/getPostSignForUpload", "获取OSS上传配置"),
    OSS_UPLOAD_URL("system/oss/getUrlSignForUpload", "获取OSS上传URL"),
    ;

    private String method;
    private String name;

    AuthMethod(String method, String name) {
        this.method = method;
        this.name = name;
    }

    public void getList() {
        values();
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are singletons, so a setter here changes the path or label for every user of
     * that constant in the process.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }
}
