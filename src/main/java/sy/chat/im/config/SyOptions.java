package sy.chat.im.config;

/**
 * How the SDK starts: the app's id and secret, whether the last session logs in again, and the
 * environment whose servers it uses.
 */
public class SyOptions {
    private String appId;
    private String secret;
    private Boolean autoLogin = false;
    private SyEnvironmentEnum syEnvironmentEnum = SyEnvironmentEnum.DEV;

    public enum SyEnvironmentEnum {
        DEV(0), PROD(1);

        private final int value;

        SyEnvironmentEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The environment of a value; DEV for an unknown one. */
        public static SyEnvironmentEnum getSyEnvironmentEnumByValue(int value) {
            for (SyEnvironmentEnum environment : values()) {
                if (environment.value == value) {
                    return environment;
                }
            }
            return DEV;
        }
    }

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

    public Boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(Boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public SyEnvironmentEnum getSyEnvironmentEnum() {
        return syEnvironmentEnum;
    }

    public void setSyEnvironmentEnum(SyEnvironmentEnum syEnvironmentEnum) {
        this.syEnvironmentEnum = syEnvironmentEnum;
    }

    @Override
    public String toString() {
        return "SyOptions{appId=" + appId + ", autoLogin=" + autoLogin + ", environment=" + syEnvironmentEnum + "}";
    }
}
