package sy.chat.common;

/**
 * Local broadcasts of the IM SDK: the value is both the intent's action and its extra's key.
 */
public enum BroadcastCommon {
    NEW_MESSAGE("sy.chat.im.NEW_MESSAGE");

    private final String value;

    BroadcastCommon(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
