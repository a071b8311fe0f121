/*
 * Names client platforms by integer code; ANDROID is the only constant and carries 2.
 */
package sy.chat.im.enums;

/**
 * 客户端平台
 */
public enum ClientPlatformEnum {
    /**
     * 安卓
     */
    ANDROID(2);

    private final Integer value;

    ClientPlatformEnum(Integer i) {
        this.value = i;
    }

    public Integer getValue() {
        return value;
    }

}
