/*
 * Holds named integer constants; JUST_ADD carries 1, which getStatus returns.
 */
package sy.chat.im.enums;

/**
 * 常量
 */
public enum ConstantEnum {
    /**
     * 新加入
     */
    JUST_ADD(1);

    private final int value;

    ConstantEnum(int i) {
        this.value = i;
    }

    public int getStatus() {
        return value;
    }

}
