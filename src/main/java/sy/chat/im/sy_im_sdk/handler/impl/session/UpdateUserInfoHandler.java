/*
 * Updates the current user's profile. Dart sends a "contact" argument holding a JSON string, which
 * is parsed into a SyContact and passed to the session manager. The call is answered with the
 * Boolean the manager returns, or with an error; failures are also logged.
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
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.session.UpdateUserInfoHandler.java
 * @Description: 修改用户信息
 */
public class UpdateUserInfoHandler implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        if (call.hasArgument("contact")) {
            String contact = call.<String>argument("contact");
            // The argument must be SyContact JSON, because GsonUtil.parseData maps it straight
            // onto that class.
            SyContact syContact = GsonUtil.parseData(contact, SyContact.class);
            SyClient.getInstance().sessionManager().updateUserInfo(syContact, new SyCallback<Boolean>() {
                @Override
                public void onFail(int code, String message) {
                    LogUtil.log(",", "contact-->" + message);
                    result.error(String.valueOf(code), message, "error:" + message);

                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    // The manager's Boolean is passed through as is, so Dart may get false even
                    // though the call did not fail.
                    result.success(aBoolean);
                }
            });
        } else {
            // Only a missing key lands here, with code "500".
            result.error("500", "contact is null!", "Argument not found contact key!");
        }

    }
}
