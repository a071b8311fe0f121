/*
 * Fetches history messages by id for a Flutter call. The "ids" argument is a JSON array string; it
 * is parsed into a list of strings and passed to the IM chat manager. The message list that comes
 * back is sent to Dart as one JSON string, not as structured objects. Failures go back as Flutter
 * errors whose code is the numeric error code turned into a string.
 */
package sy.chat.im.sy_im_sdk.handler.impl.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sy.chat.api.util.GsonUtil;
import sy.chat.im.SyClient;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

public class PullHistoryByIdsHandler implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        // 检查参数是否存在
        if (call.hasArgument("ids")){
            // 获取参数
            String ids = (String) call.argument("ids");
            Gson gson = new Gson();
            // The TypeToken keeps the List<String> type, so ["m1","m2"] becomes two id strings.
            List<String> listA = gson.fromJson(ids, new TypeToken<List<String>>(){}.getType());
            //调用IM拉取历史消息
            SyClient.getInstance().chatManager().pullHistoryByIds(listA, new SyCallback<List<SyMessage>>() {
                @Override
                public void onSuccess(List<SyMessage> data) {
                    // Because the list is serialized here, the Dart side must decode the JSON
                    // string itself.
                    result.success(GsonUtil.toJson(data));
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    result.error(String.valueOf(errorCode),errorMsg, "pullHistoryByIds error:" + errorMsg);
                }
            });

        }else {
            // When "ids" is absent, a fixed "500" error is returned without calling the chat
            // manager.
            result.error("500","ids is null!", "Argument not found ids key!");
        }
    }
}
