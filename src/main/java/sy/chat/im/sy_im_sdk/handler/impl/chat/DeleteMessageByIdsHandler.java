/*
 * Deletes chat messages by id for a Flutter call. It reads a JSON array string under "msgIds",
 * parses it into a list of strings with Gson, and hands that list to the IM chat manager. The
 * Flutter result is answered from the manager's failure or success callback.
 */
package sy.chat.im.sy_im_sdk.handler.impl.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import log.LogUtil;

import sy.chat.im.SyClient;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

public class DeleteMessageByIdsHandler implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        if (call.hasArgument("msgIds")){
            // 获取参数
            String msgIds = (String) call.argument("msgIds");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<String> element type, so a value
            // like ["a","b"] becomes a two-item list of strings.
            List<String> listA = gson.fromJson(msgIds, new TypeToken<List<String>>(){}.getType());
            //调用IM删除消息
            SyClient.getInstance().chatManager().deleteMessageByIds(listA, new SyCallback<Boolean>() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    LogUtil.log("DeleteMessageByIdsHandler",errorMsg);
                    // Flutter error codes are strings, so the int code is converted; for example
                    // 404 is sent as "404", with the message repeated in the details.
                    result.error(String.valueOf(errorCode),errorMsg, "deleteMessage error:" + errorMsg);
                }

                @Override
                public void onSuccess(Boolean starId) {
                    LogUtil.log("DeleteMessageByIdsHandler","true");
                    result.success(starId);
                }
            });

        }else {
            // When the key is absent, a fixed "500" error is returned and the chat manager is
            // never called.
            result.error("500","msgId is null!", "Argument not found msgId key!");
        }
    }
}
