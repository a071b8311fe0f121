/*
 * Adds a user to a group for a Flutter channel call. It reads the "userId" and "groupId" arguments
 * and passes them to the group manager. The call is answered once, from the manager's callback:
 * true on success, or an error that carries the manager's failure code as a string.
 */
package sy.chat.im.sy_im_sdk.handler.impl.group;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sy.chat.im.SyClient;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

/**
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.group.AddGroupMember.java
 * @Description: 添加群成员
 */
public class AddGroupMember implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        // hasArgument only checks that the key is present, so a key sent with a null value still
        // reaches the manager.
        if (call.hasArgument("userId") && call.hasArgument("groupId")) {
            String userId = call.<String>argument("userId");
            String groupId = call.<String>argument("groupId");
            SyClient.getInstance().groupManager().addGroupMember(userId, groupId, new SyCallback<String>() {
                @Override
                public void onFail(int code, String message) {
                    result.error(String.valueOf(code), message, "error:" + message);
                }

                @Override
                public void onSuccess(String s) {
                    // The String the manager hands back is dropped; Dart only gets true.
                    result.success(true);
                }
            });
        } else {
            // A missing key is answered with the fixed code "500" and the manager is never called.
            result.error("500", "userId or groupId is null!", "Argument not found userId or groupId key!");
        }
    }
}
