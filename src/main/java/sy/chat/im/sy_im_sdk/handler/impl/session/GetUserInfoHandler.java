/*
 * Gets a user's profile from the session manager and returns it to Dart as a JSON string. The
 * call's arguments are not read. The contact is logged as JSON before it is sent back, and
 * failures are forwarded with the manager's code.
 */
package sy.chat.im.sy_im_sdk.handler.impl.session;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import log.LogUtil;

import sy.chat.api.util.GsonUtil;
import sy.chat.im.SyClient;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.data.SyContact;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

/**
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.session.GetUserInfoHandler.java
 * @Description: 获取用户资料
 */
public class GetUserInfoHandler implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        // The first argument is always passed as null here.
        SyClient.getInstance().sessionManager().getUserInfo(null, new SyCallback<SyContact>() {
            @Override
            public void onFail(int code, String message) {
                result.error(String.valueOf(code), message, "error:" + message);

            }

            @Override
            public void onSuccess(SyContact syContact) {
                // The contact is serialized twice, once for the log and once for the reply.
                LogUtil.log(",", "contact-->" + GsonUtil.toJson(syContact));
                result.success(GsonUtil.toJson(syContact));
            }
        });

    }
}
