/*
 * Fetches the members of a group and sends them to Dart as a JSON array of SyContact objects. It
 * needs a "groupId" argument. The reply is sent from the manager's callback: success carries the
 * serialized list and failure carries the manager's code as a string.
 */
package sy.chat.im.sy_im_sdk.handler.impl.group;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sy.chat.api.util.GsonUtil;
import sy.chat.im.SyClient;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

/**
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.group.GetGroupMemberList.java
 * @Description: 获取群成员列表
 */
public class GetGroupMemberList implements MethodHandler {


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        if (call.hasArgument("groupId")) {
            String groupId = call.<String>argument("groupId");
            // Members come back as SyContact, the same type the user info handlers serialize, so
            // Dart can decode both with one model.
            SyClient.getInstance().groupManager().getGroupMemberList(groupId, new SyCallback<List<SyContact>>() {
                @Override
                public void onFail(int code, String message) {
                    result.error(String.valueOf(code), message, "error:" + message);

                }

                @Override
                public void onSuccess(List<SyContact> membersList) {
                    result.success(GsonUtil.toJson(membersList));
                }
            });
        } else {
            // A missing "groupId" key gets code "500" before any manager call is made.
            result.error("500", "groupId is null!", "Argument not found groupId key!");
        }
    }
}
