/*
 * Declares one builder per request that packs its arguments into a Param string map; ParamImpl
 * sets the key names, and the model classes pass the maps to get as request parameters.
 */
package sy.chat.api.model.api.param;

public interface IParam {

    Param getFindKey(String version);

    Param getOssUploadUrl(String dir, String fileName);

    Param getUploadParam(String dir, String key, String policy, String accessKeyId, String successActionStatus, String sign, String callback);

    Param getOssConfig(String bucketName);

    Param getFriendData(String userId);

    Param getGroupList (String userId);

    Param getGroupDetail(String groupId);

    Param addGroupMember(String groupId, String userId);

}
