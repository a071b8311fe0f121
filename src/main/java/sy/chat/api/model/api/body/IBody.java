/*
 * Declares one builder per remote call, each turning its arguments into a Gson JsonObject request
 * body. It also declares two converters that turn an existing object into a JsonObject. BodyImpl
 * is the implementation shown here. Every method returns a new object and keeps no state, so the
 * methods can be called in any order. A caller pairs a body from here with an endpoint path from
 * one of the *Method enums.
 */
package sy.chat.api.model.api.body;

import com.google.gson.JsonObject;

import java.util.List;

import sy.chat.api.model.api.bean.auth.AuthBean;
import sy.chat.api.model.api.body.request.UploadMessageBody;

public interface IBody {
    JsonObject accountIdLogin(final String outUserId, final String name, final String avatar);

    JsonObject addFriendInfo(final String friendOutId, final int type);

    JsonObject addGroupMember(final String outGroupId, final String outUserId);

    JsonObject commitSeq(final String sessionId, final long seq);

    JsonObject conversationList(final int type, final String sessionId);

    JsonObject editSession(final String sessionId);

    JsonObject getFriendInfo(final String friendOutId);

    JsonObject getGroupDetail(final String outGroupId);

    JsonObject getGroupList(final String outUserId);

    JsonObject getOssUploadUrl(final String dir, final String fileName);

    JsonObject getUserInfo(final String outUserId);

    JsonObject isOnline(final String outUserId);

    JsonObject isOnlineBatch(final List<String> outUserIds);

    /**
     * Accepts any object; in BodyImpl it succeeds only when the object serializes to a JSON
     * object, not an array or primitive.
     */
    JsonObject parseJsonObject(final Object obj);

    JsonObject pullCommand(final String sessionId, final Integer count);

    /**
     * In BodyImpl, fromUidSeq is sent under the key startSeq and maxFromSeq under endSeq.
     */
    JsonObject pullMessage(final String sessionId, final long fromUidSeq, final long maxFromSeq);

    JsonObject pwdLogin(final String account, final String password);

    JsonObject recallMessage(final String messageId);

    JsonObject updateFriendInfo(final String friendOutId, final String remark);

    JsonObject updateUserInfo(final AuthBean.UserData userData);

    JsonObject uploadChatHistory(final UploadMessageBody uploadMessageBody);
}
