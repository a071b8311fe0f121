/*
 * Chooses an object-storage folder template from a message type and fills in the app and user ids.
 * getByMessageType picks the constant, and getFilePath substitutes the {appId} and {userId}
 * placeholders in its template. The image, video and voice entries take their type codes from
 * MessageTypeEnum. Any other type, including 99, lands on OTHER_PATH.
 */
package sy.chat.im.enums;

/**
 * OSS 对象存储系统，路径枚举
 *
 */
public enum OssFilePathEnum implements FilePath{

    /**
     * 图片存储路径
     */
    IMG_PATH(MessageTypeEnum.IMAGE.getValue(),"chat/file/img/{appId}/{userId}/","图片存储路径"),
    /**
     * 视频存储路径
     */
    VIDEO_PATH(MessageTypeEnum.VIDEO.getValue(),"chat/file/video/{appId}/{userId}/","视频存储路径"),
    /**
     * 语音存储路径
     */
    VOICE_PATH(MessageTypeEnum.VOICE.getValue(),"chat/file/voice/{appId}/{userId}/","语音存储路径"),
    /**
     * 其他文件存储路径
     */
    OTHER_PATH(99,"chat/file/other/{appId}/{userId}/","其他文件存储路径"),
    ;

    /**
     * 消息类型
     */
    private final int type;
    /**
     * 路径模板
     */
    private final String value;
    /**
     * 路径说明
     */
    private final String message;

    OssFilePathEnum(int type, String value, String message) {
        this.type = type;
        this.value = value;
        this.message = message;
    }

    /**
     * Returns the first constant whose type equals the value, so an unmatched message type goes to
     * the "other" folder rather than returning null.
     */
    public static OssFilePathEnum getByMessageType(int value) {
        for (OssFilePathEnum typeEnum : OssFilePathEnum.values()) {
            if(typeEnum.getType() == value){
                return typeEnum;
            }
        }
        return OTHER_PATH;
    }


    @Override
    public String getFilePath(String appId, String userId) {
        // String.replace swaps every occurrence and throws on a null id, so both ids must be
        // non-null. For example, IMG_PATH with appId "a1" and userId "u9" gives
        // "chat/file/img/a1/u9/".
        String path = getValue();
        path = path.replace("{appId}", appId);
        return path.replace("{userId}", userId);
    }



    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

}
