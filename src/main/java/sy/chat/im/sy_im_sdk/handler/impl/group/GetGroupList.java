/*
 * Returns the locally held group list to Dart as a JSON string. The call is synchronous and takes
 * no arguments.
 */
package sy.chat.im.sy_im_sdk.handler.impl.group;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sy.chat.api.util.GsonUtil;
import sy.chat.im.SyClient;
import sy.chat.im.manager.data.SyGroup;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

/**
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.group.GetGroupList.java
 * @Description: 获取群列表,本地数据
 */
public class GetGroupList implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        try {
            List<SyGroup> groupList = SyClient.getInstance().groupManager().getGroupList();
            result.success(GsonUtil.toJson(groupList));
        } catch (Exception e) {
            // Any exception from the manager or from serialization is turned into a "500" error,
            // so the channel call always gets exactly one reply.
            result.error("500", e.getMessage(), "error:" + e.getMessage());
        }
    }
}
