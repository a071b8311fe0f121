/*
 * Describes each deployment environment by an API base URL, a long-connection host and port, and
 * an integer code used to look the environment up again.
 */
package sy.chat.im.enums;

public enum EnvironmentEnum {
    DEV("https://api-dev.chat.example/", "203.0.113.10", 10937, 0),
    PROD("https://api.chat.example/", "203.0.113.20", 10937, 1);


    /**
     * The constant's own built-in values, which the getters below use as defaults.
     */
    private final String apiHost;
    private final String connectHost;
    private final int connectPort;
    private final int value;

    EnvironmentEnum(String apiHost, String connectHost, int connectPort, int i) {
        this.apiHost = apiHost;
        this.connectHost = connectHost;
        this.connectPort = connectPort;
        this.value = i;
    }

    /**
     * Unknown codes fall back to DEV instead of null, so 1 yields PROD while 7 yields DEV.
     */
    public static EnvironmentEnum getEnumByValue(int value) {
        for (EnvironmentEnum environmentEnum : EnvironmentEnum.values()) {
            if (environmentEnum.value == value) {
                return environmentEnum;
            }
        }
        return DEV;
    }

    /** The sy.api.host, sy.connect.host and sy.connect.port settings take the place of these. */
    public String getApiHost() {
        return System.getProperty("sy.api.host", apiHost);
    }

    public String getConnectHost() {
        return System.getProperty("sy.connect.host", connectHost);
    }

    public int getConnectPort() {
        // Integer.getInteger also returns the built-in port when the property is set but does not
        // parse as an integer.
        return Integer.getInteger("sy.connect.port", connectPort);
    }
}
