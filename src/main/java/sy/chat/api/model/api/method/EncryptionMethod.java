/*
 * Pairs each key call's relative path, written without a leading slash, with a display name. The
 * two paths differ only in their last segment.
 */
package sy.chat.api.model.api.method;

/**
 * Paths of the message-key calls.
 */
public enum EncryptionMethod {
    ALL_KEY("message/user-platform/encryption/all-key", "拉取全部密钥"),
    FIND_KEY("message/user-platform/encryption/find-key", "按版本查询密钥"),
    ;

    private String method;
    private String name;

    EncryptionMethod(String method, String name) {
        this.method = method;
        this.name = name;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }
}
