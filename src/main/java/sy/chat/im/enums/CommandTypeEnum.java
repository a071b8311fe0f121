/*
 * Maps integer command codes to named command kinds, with DEFAULT (-2) standing in for any code
 * that is not listed.
 */
package sy.chat.im.enums;

/**
 * 命令
 */
public enum CommandTypeEnum {
    /**
     * 消息撤回
     */
    RECALLED(1),
    /**
     * 更新消息
     */
    UPDATE(2),
    /**
     * 删除消息
     */
    DELETED(3),
    /**
     * 用户在线状态
     */
    USER_ONLINE_STATUS(4),

    /**
     * seq落后
     */
    USER_COMMIT_SEQ(5),

    /**
     * 自定义
     */
    CUSTOM(99),
    /**
     * 未定义
     */
    DEFAULT(-2);

    private final int status;

    CommandTypeEnum(int status) {
        this.status = status;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches, so 5
     * gives USER_COMMIT_SEQ and an unlisted 7 gives DEFAULT; it never returns null.
     */
    public static CommandTypeEnum getEnumByValue(int value) {
        for (CommandTypeEnum typeEnum : CommandTypeEnum.values()) {
            if (typeEnum.status == value) {
                return typeEnum;
            }
        }
        return DEFAULT;
    }

    public int getStatus() {
        return status;
    }
}
