/*
 * Answers Dart with a boolean that tells whether the session manager reports a successful login.
 * Any exception is reported as false rather than as an error, so the Dart side always gets a
 * boolean.
 */
package sy.chat.im.sy_im_sdk.handler.impl.session;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sy.chat.im.SyClient;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;

/**
 * @FileName:sy.chat.im.sy_im_sdk.handler.impl.session.LoginSuccessHandler.java
 * @Description: 是否登录成功
 */
public class LoginSuccessHandler implements MethodHandler {

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result, Context context) {
        try {
            boolean loginSuccess = SyClient.getInstance().sessionManager().isLoginSuccess();
            result.success(loginSuccess);
        } catch (Exception e) {
            // Failing to query the session is treated the same as not being logged in.
            result.success(false);
        }
    }
}
