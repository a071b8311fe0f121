/*
 * Holds HTTP header names as lower-case string constants, for use as keys when header maps are
 * filled.
 */
package sy.chat.api.constants;

public class HeaderConstants {
    public static final String APPID = "appid";
    public static final String KEY = "key";
    public static final String NONCE = "nonce";
    public static final String PLATFORM = "platform";
    public static final String SIGN = "sign";
    public static final String SY_AUTH = "sy-auth";
    public static final String TIMESTAMP = "timestamp";
    public static final String TOKEN = "token";
}
