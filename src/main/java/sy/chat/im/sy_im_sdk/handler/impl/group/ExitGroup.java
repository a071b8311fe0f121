/*
 * Makes the current user leave a group for a Flutter channel call. It needs a "groupId" argument
 * and passes it to the group manager. The call is answered with true on success, or with the
 * manager's numeric failure code turned into a string.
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
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.group.ExitGroup.java
 * @Description: 退出群
 */
public class ExitGroup implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        if (call.hasArgument("groupId")) {
            String groupId = call.<String>argument("groupId");
            SyClient.getInstance().groupManager().exitGroup(groupId, new SyCallback<String>() {
                @Override
                public void onFail(int code, String message) {
                    // The details field repeats the message with an "error:" prefix, the same
                    // shape every handler here uses.
                    result.error(String.valueOf(code), message, "error:" + message);

                }

                @Override
                public void onSuccess(String s) {
                    result.success(true);

                }
            });
        } else {
            // Only the presence of the key is checked; a missing key gets code "500".
            result.error("500", "groupId is null!", "Argument not found groupId key!");
        }

    }
}
