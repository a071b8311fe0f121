/*
 * Maps integer message-status codes (failed, sending, sent, recalled, deleted) to constants, with
 * DEFAULT (-2) as the fallback for unlisted codes.
 */
package sy.chat.im.enums;

/**
 *消息状态
 */
public enum MessageStatusEnum {
    /**
     * 失败
     */
    FAIL(-1),
    /**
     * 发送中
     */
    SENDING(0),
    /**
     * 成功
     */
    SUCCESS(1),
    /**
     * 已撤回
     */
    RECALLED(2),

    /**
     * 已删除
     */
    DELETED(3),

    /**
     * 未定义
     */
    DEFAULT(-2);
    private final int status;

    MessageStatusEnum(int status) {
        this.status = status;
    }

    /**
     * Linear scan in declaration order: 0 gives SENDING, and an unlisted 9 gives DEFAULT, so
     * callers never get null.
     */
    public static MessageStatusEnum getEnumByValue(int value) {
        for (MessageStatusEnum messageStatusEnum : MessageStatusEnum.values()) {
            if (messageStatusEnum.status == value) {
                return messageStatusEnum;
            }
        }
        return DEFAULT;
    }

    public int getStatus() {
        return status;
    }
}
