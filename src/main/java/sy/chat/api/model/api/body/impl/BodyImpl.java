/*
 * Builds each request body as a fresh JsonObject, adding the arguments under the key names the
 * server expects. Several keys differ from the parameter names: pullMessage sends startSeq and
 * endSeq, and updateUserInfo copies eight fields out of a UserData. The two whole-object methods
 * take different routes. parseJsonObject serializes through GsonUtil and then re-parses the
 * string. uploadChatHistory converts directly with a default Gson.
 */
package sy.chat.api.model.api.body.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import sy.chat.api.model.api.bean.auth.AuthBean;
import sy.chat.api.model.api.body.IBody;
import sy.chat.api.model.api.body.request.UploadMessageBody;
import sy.chat.api.util.GsonUtil;

public class BodyImpl implements IBody {
    @Override
    public JsonObject accountIdLogin(final String outUserId, final String name, final String avatar) {
        // A new object per call keeps bodies from sharing state, so a caller may add more
        // properties to the result.
        final JsonObject json = createJsonObject();
        json.addProperty("outUserId", outUserId);
        json.addProperty("name", name);
        json.addProperty("avatar", avatar);
        return json;
    }

    @Override
    public JsonObject addFriendInfo(final String friendOutId, final int type) {
        final JsonObject json = createJsonObject();
        json.addProperty("friendOutId", friendOutId);
        // Passing an int selects Gson's Number overload, so type is written as a JSON number, not
        // a string.
        json.addProperty("type", type);
        return json;
    }

    @Override
    public JsonObject addGroupMember(final String outGroupId, final String outUserId) {
        final JsonObject json = createJsonObject();
        json.addProperty("outUserId", outUserId);
        json.addProperty("outGroupId", outGroupId);
        return json;
    }

    @Override
    public JsonObject commitSeq(final String sessionId, final long seq) {
        final JsonObject json = createJsonObject();
        json.addProperty("sessionId", sessionId);
        // The long seq becomes a JSON number, for example {"sessionId":"s1","seq":42}.
        json.addProperty("seq", seq);
        return json;
    }

    @Override
    public JsonObject conversationList(final int type, final String sessionId) {
        final JsonObject json = createJsonObject();
        json.addProperty("type", type);
        json.addProperty("sessionId", sessionId);
        return json;
    }

    @Override
    public JsonObject editSession(final String sessionId) {
        final JsonObject json = createJsonObject();
        json.addProperty("sessionId", sessionId);
        return json;
    }

    @Override
    public JsonObject getFriendInfo(final String friendOutId) {
        final JsonObject json = createJsonObject();
        json.addProperty("friendOutId", friendOutId);
        return json;
    }

    @Override
    public JsonObject getGroupDetail(final String outGroupId) {
        final JsonObject json = createJsonObject();
        json.addProperty("outGroupId", outGroupId);
        return json;
    }

    @Override
    public JsonObject getGroupList(final String outUserId) {
        JsonObject json = createJsonObject();
        json.addProperty("outUserId", outUserId);
        return json;
    }

    @Override
    public JsonObject getOssUploadUrl(final String dir, final String fileName) {
        JsonObject json = createJsonObject();
        json.addProperty("dir", dir);
        json.addProperty("fileName", fileName);
        return json;
    }

    @Override
    public JsonObject getUserInfo(final String outUserId) {
        final JsonObject json = createJsonObject();
        json.addProperty("outUserId", outUserId);
        return json;
    }

    @Override
    public JsonObject isOnline(final String outUserId) {
        final JsonObject json = createJsonObject();
        json.addProperty("outUserId", outUserId);
        return json;
    }

    @Override
    public JsonObject isOnlineBatch(final List<String> outUserIds) {
        final JsonObject json = createJsonObject();
        // toJsonTree turns the list into a JSON array, so ["u1","u2"] gives
        // {"outUserIds":["u1","u2"]}; an empty list gives [].
        json.add("outUserIds", new Gson().toJsonTree(outUserIds));
        return json;
    }

    @Override
    public JsonObject pullCommand(final String sessionId, final Integer count) {
        final JsonObject json = createJsonObject();
        json.addProperty("sessionId", sessionId);
        // count is a boxed Integer, and Gson's addProperty writes a null count as JSON null rather
        // than dropping the key.
        json.addProperty("count", count);
        return json;
    }

    @Override
    public JsonObject pullMessage(final String sessionId, final long fromUidSeq, final long maxFromSeq) {
        JsonObject json = createJsonObject();
        json.addProperty("sessionId", sessionId);
        // Keys are renamed here, so pullMessage("s", 10, 20) gives
        // {"sessionId":"s","startSeq":10,"endSeq":20}.
        json.addProperty("startSeq", fromUidSeq);
        json.addProperty("endSeq", maxFromSeq);
        return json;
    }

    @Override
    public JsonObject pwdLogin(final String account, final String password) {
        JsonObject json = createJsonObject();
        json.addProperty("account", account);
        json.addProperty("password", password);
        return json;
    }

    @Override
    public JsonObject recallMessage(final String messageId) {
        JsonObject json = createJsonObject();
        json.addProperty("messageId", messageId);
        return json;
    }

    @Override
    public JsonObject updateFriendInfo(final String friendOutId, final String remark) {
        JsonObject json = createJsonObject();
        json.addProperty("friendOutId", friendOutId);
        json.addProperty("remark", remark);
        return json;
    }

    @Override
    public JsonObject updateUserInfo(final AuthBean.UserData userData) {
        final JsonObject json = createJsonObject();
        // userData must be non-null, or the first getter call throws NullPointerException. Each
        // value is written with the addProperty overload that matches its getter's return type.
        json.addProperty("outUserId", userData.getOutUserId());
        json.addProperty("nickName", userData.getNickName());
        json.addProperty("avatar", userData.getAvatar());
        json.addProperty("birthday", userData.getBirthday());
        json.addProperty("email", userData.getEmail());
        json.addProperty("mobile", userData.getMobile());
        json.addProperty("gender", userData.getGender());
        json.addProperty("extension", userData.getExtension());
        return json;
    }

    /**
     * Single creation point for every builder above.
     */
    private JsonObject createJsonObject() {
        return new JsonObject();
    }

    /**
     * Parses str into a tree; getAsJsonObject throws IllegalStateException when the text is a JSON
     * array or primitive rather than an object.
     */
    private JsonObject getJson(final String str) {
        return new JsonParser().parse(str).getAsJsonObject();
    }

    @Override
    public JsonObject parseJsonObject(final Object obj) {
        // Round-trips through text: obj becomes a string via GsonUtil, then that string is parsed
        // back. For example, a List argument yields an array and fails in getJson.
        return getJson(GsonUtil.toJson(obj));
    }

    @Override
    public JsonObject uploadChatHistory(final UploadMessageBody uploadMessageBody) {
        // A default Gson omits null fields, so unset UploadMessageBody fields are left out of the
        // body. Its field names become the keys. A null argument yields JsonNull, and
        // getAsJsonObject then throws IllegalStateException.
        return new Gson().toJsonTree(uploadMessageBody).getAsJsonObject();
    }
}
