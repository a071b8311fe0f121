/*
 * Holds seven string values for an upload configuration: an access id, callback, directory,
 * expiry, host, policy and signature. Each field has a plain getter and setter, with no checks,
 * defaults or derived values.
 */
package sy.chat.api.model.api.bean.oss;

public class OssConfigBean {
    private String accessid;
    private String callback;
    private String dir;
    /**
     * Expiry is kept as a String rather than a number, so a caller must parse it before comparing
     * it with a time.
     */
    private String expire;
    private String host;
    private String policy;
    private String signature;

    public String getAccessid() {
        return accessid;
    }

    public String getCallback() {
        return callback;
    }

    public String getDir() {
        return dir;
    }

    public String getExpire() {
        return expire;
    }

    public String getHost() {
        return host;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
