/*
 * Saves a batch of messages locally for a session on behalf of a Flutter call; the syncToRemote
 * flag is passed to the chat manager. sessionId and data are checked first. Each failed check
 * sends an error and returns at once, so the chat manager is called only when both pass
 * ObjectUtil.isEmpty. The save response is returned to Dart as a JSON string.
 */
package sy.chat.im.sy_im_sdk.handler.impl.chat;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sy.chat.api.util.GsonUtil;
import sy.chat.im.SyClient;
import sy.chat.im.manager.callBack.SyProgressCallback;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.manager.data.SySaveResponse;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;
import sy.chat.im.util.ObjectUtil;

public class SaveMessageArrayToLocal implements MethodHandler {

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result, Context context) {
        String sessionId = (String) call.argument("sessionId");
        String data = (String) call.argument("data");
        Boolean syncToRemote = (Boolean) call.argument("syncToRemote");
        if (ObjectUtil.isEmpty(sessionId)){
            result.error("500","sessionId is not null!", "存储消息会话ID不能为空！");
            return;
        }
        if (ObjectUtil.isEmpty(data)){
            result.error("500","data is not null!", "存储消息数据不能为空！");
            return;
        }

        // The TypeToken gives GsonUtil.parseData the full List<SyMessage> type, so each element of
        // the JSON array is read as a message object.
        List<SyMessage> syMessages = GsonUtil.parseData(data, new TypeToken<List<SyMessage>>() {}.getType());
        //调用IM保存消息到本地
        SyClient.getInstance().chatManager().saveMessageArrayToLocal(sessionId, syMessages, syncToRemote, new SyProgressCallback<SySaveResponse>() {
            @Override
            public void onSuccess(SySaveResponse data) {
                result.success(GsonUtil.toJson(data));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Only the error code and message come from the manager; the details are always
                // the same fixed text.
                result.error(String.valueOf(errorCode),errorMsg, "保存失败！");
            }

            // Progress updates are ignored; only the final success or failure answers the Flutter
            // result.
            @Override
            public void onProgress(int progress) {

            }
        });
    }
}
