/*
 * Builds the request-parameter maps, with one new Param per call under constant key names. Apart
 * from getFindKey, each method stores its arguments as given, so a null argument becomes a null
 * map value.
 */
package sy.chat.api.model.api.param.impl;

import sy.chat.api.model.api.param.IParam;
import sy.chat.api.model.api.param.Param;

/**
 * Title: ParamImpl
 * <p>
 * Description: param Implementation class
 */
public class ParamImpl implements IParam {

    @Override
    public Param getFindKey(String version) {
        Param param = Param.createParam();
        // A null or empty version leaves the map with no version key at all.
        if (version != null && !version.isEmpty()) {
            param.put("version", version);
        }
        return param;
    }

    @Override
    public Param getOssUploadUrl(String dir, String fileName) {
        Param param = Param.createParam();
        param.put("dir", dir);
        param.put("fileName", fileName);
        return param;
    }

    @Override
    public Param getUploadParam(String dir, String key, String policy, String accessKeyId, String successActionStatus, String sign, String callback) {
        Param map = Param.createParam();
        // Stored keys differ from the argument names: sign goes under signature, accessKeyId under
        // OSSAccessKeyId, and successActionStatus under success_action_status.
        map.put("signature", sign);
        map.put("OSSAccessKeyId", accessKeyId);
        map.put("policy", policy);
        map.put("key", key);
        // name is always the text file, whatever the arguments are.
        map.put("name", "file");
        map.put("success_action_status", successActionStatus);
        map.put("callback", callback);
        return map;
    }

    @Override
    public Param getOssConfig(String dir) {
        Param map = Param.createParam();
        // The argument, which IParam calls bucketName, is stored under dir.
        map.put("dir", dir);
        return map;
    }

    @Override
    public Param getFriendData(String userId) {
        Param map = Param.createParam();
        map.put("userId", userId);
        return map;
    }

    @Override
    public Param getGroupList(String userId) {
        Param param = Param.createParam();
        // The user id goes under outUserId here, whereas getFriendData uses userId.
        param.put("outUserId", userId);
        return param;
    }

    @Override
    public Param getGroupDetail(String groupId) {
        Param param = Param.createParam();
        param.put("groupId", groupId);
        return param;
    }

    @Override
    public Param addGroupMember(String groupId, String userId) {
        Param param = Param.createParam();
        param.put("groupId", groupId);
        param.put("userId", userId);
        return param;
    }


}
