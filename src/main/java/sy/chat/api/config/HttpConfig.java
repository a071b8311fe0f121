package sy.chat.api.config;

/**
 * Where the API is (host, ending in "/") and who calls it: the app's id and secret, which sign each
 * request, and the logged-in user's token and id.
 */
public class HttpConfig {
    private String appId;
    private String secret;
    private String host;
    private String token;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
