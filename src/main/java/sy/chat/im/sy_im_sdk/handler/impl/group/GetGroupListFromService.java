/*
 * Loads the group list from the server and replies to Dart with it as a JSON array string. Unlike
 * the local group list call, the reply comes later from the manager's callback, and failures carry
 * the manager's code.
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
import sy.chat.im.manager.data.SyGroup;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

/**
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.group.GetGroupListFromService.java
 * @Description:获取群列表,服务端数据
 */
public class GetGroupListFromService implements MethodHandler {


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {

        // This catch only reports exceptions thrown out of the getGroupListFromService call
        // itself, answering with "500"; failures reported through onFail use the manager's code
        // instead.
        try {

            SyClient.getInstance().groupManager().getGroupListFromService(new SyCallback<List<SyGroup>>() {
                @Override
                public void onFail(int code, String message) {
                    result.error(String.valueOf(code), message, "error:" + message);

                }

                @Override
                public void onSuccess(List<SyGroup> groups) {
                    // Each SyGroup in the list is serialized by GsonUtil into one JSON array
                    // string.
                    result.success(GsonUtil.toJson(groups));
                }
            });
        } catch (Exception e) {
            result.error("500", e.getMessage(), "error:" + e.getMessage());
        }

    }
}
