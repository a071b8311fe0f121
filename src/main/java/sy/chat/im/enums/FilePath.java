package sy.chat.im.enums;

/**
 * Package-private; implementers fill a path template from an app id and a user id.
 */
interface FilePath {

    /**
     * 返回文件路径
     * @param appId
     * @param userId
     * @return
     */
    String getFilePath(String appId, String userId);
}
