/*
 * Fetches one group's details from the server and returns them to Dart as a JSON string. It needs
 * a "groupId" argument and uses the getGroupDetailFromService call, not the local list. The result
 * is sent from inside the callback, so the Dart future completes only when the manager reports
 * back.
 */
package sy.chat.im.sy_im_sdk.handler.impl.group;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sy.chat.api.util.GsonUtil;
import sy.chat.im.SyClient;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyGroup;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

/**
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.group.GetGroupDetail.java
 * @Description: 获取群详情
 */
public class GetGroupDetail implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        if (call.hasArgument("groupId")) {
            String groupId = call.<String>argument("groupId");
            SyClient.getInstance().groupManager().getGroupDetailFromService(groupId, new SyCallback<SyGroup>() {
                @Override
                public void onFail(int code, String message) {
                    // The manager's int code becomes the error code string, so Dart can tell
                    // server failures apart from the local "500".
                    result.error(String.valueOf(code), message, "error:" + message);

                }

                @Override
                public void onSuccess(SyGroup syGroup) {
                    // The SyGroup is serialized with GsonUtil, so the Dart side must decode a JSON
                    // object string, not a map.
                    result.success(GsonUtil.toJson(syGroup));
                }
            });
        } else {
            result.error("500", "groupId is null!", "Argument not found groupId key!");
        }

    }
}
