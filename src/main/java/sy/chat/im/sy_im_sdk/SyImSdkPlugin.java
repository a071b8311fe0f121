/*
 * Bridges Dart and the native IM client. Calls on the method channel are looked up by method name
 * in a map filled in the constructor: a match runs that handler with the call, result and app
 * context, and anything else gets notImplemented. In the other direction, listeners on the client
 * forward connection, message and conversation events to three separate channels, each posted to
 * the main thread and mostly serialized with Gson first. Attaching sets up all four channels and
 * the client; detaching drops the method handler and the connection and message listeners.
 */
package sy.chat.im.sy_im_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sy.chat.api.util.GsonUtil;
import sy.chat.im.SyClient;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.listener.OnConnectListener;
import sy.chat.im.listener.OnMessageListener;
import sy.chat.im.manager.data.SyMessage;
import sy.chat.im.sy_im_sdk.common.ChannelCommon;
import sy.chat.im.sy_im_sdk.handler.MethodHandler;
import sy.chat.im.sy_im_sdk.handler.impl.chat.DeleteMessageByIdsHandler;
import sy.chat.im.sy_im_sdk.handler.impl.chat.PullHistoryByIdsHandler;
import sy.chat.im.sy_im_sdk.handler.impl.chat.SaveMessageArrayToLocal;
import sy.chat.im.sy_im_sdk.handler.impl.group.AddGroupMember;
import sy.chat.im.sy_im_sdk.handler.impl.group.ExitGroup;
import sy.chat.im.sy_im_sdk.handler.impl.group.GetGroupDetail;
import sy.chat.im.sy_im_sdk.handler.impl.group.GetGroupList;
import sy.chat.im.sy_im_sdk.handler.impl.group.GetGroupListFromService;
import sy.chat.im.sy_im_sdk.handler.impl.group.GetGroupMemberList;
import sy.chat.im.sy_im_sdk.handler.impl.session.GetUserInfoHandler;
import sy.chat.im.sy_im_sdk.handler.impl.session.LoginSuccessHandler;
import sy.chat.im.sy_im_sdk.handler.impl.session.UpdateUserInfoHandler;

/**
 * The IM SDK's Flutter plugin: it starts the SDK with the app's manifest options, hands each call
 * on the method channel to its handler, and sends the SDK's connection, message and conversation
 * events to Dart on their channels, as JSON text.
 */
public final class SyImSdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Keyed by the method name that Dart sends; a name missing here is answered with
     * notImplemented.
     */
    private final Map<String, MethodHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The application context, set on attach and passed to every handler.
     */
    private Context context;
    private MethodChannel methodChannel;
    private MethodChannel connectChannel;
    private MethodChannel messageChannel;
    private MethodChannel conversationChannel;

    public SyImSdkPlugin() {
        handlers.put("deleteMessageByIds", new DeleteMessageByIdsHandler());
        handlers.put("pullHistoryByIds", new PullHistoryByIdsHandler());
        handlers.put("saveMessageArrayToLocal", new SaveMessageArrayToLocal());
        handlers.put("addGroupMember", new AddGroupMember());
        handlers.put("exitGroup", new ExitGroup());
        handlers.put("getGroupDetail", new GetGroupDetail());
        handlers.put("getGroupList", new GetGroupList());
        handlers.put("getGroupListFromService", new GetGroupListFromService());
        handlers.put("getGroupMemberList", new GetGroupMemberList());
        handlers.put("getUserInfo", new GetUserInfoHandler());
        handlers.put("isLoginSuccess", new LoginSuccessHandler());
        handlers.put("updateUserInfo", new UpdateUserInfoHandler());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), ChannelCommon.SY_SDK_METHOD_CHANNEL);
        connectChannel = new MethodChannel(binding.getBinaryMessenger(), ChannelCommon.SY_SDK_CONNECT_CHANNEL);
        messageChannel = new MethodChannel(binding.getBinaryMessenger(), ChannelCommon.SY_CLIENT_CHAT_MESSAGE_CHANNEL);
        conversationChannel = new MethodChannel(binding.getBinaryMessenger(), ChannelCommon.SY_CLIENT_CONVERSATION_CHANNEL);
        // Only the method channel takes calls from Dart; the other three are used to send events
        // out.
        methodChannel.setMethodCallHandler(this);

        SyClient client = SyClient.getInstance();
        // The client is set up here, so it is ready before any handler runs.
        client.init(context);
        client.addConnectListener(connectListener);
        client.chatManager().addMessageListener(messageListener);
        // Each change sends the whole conversation list as JSON under onChanger.
        client.conversationManager().addConversationListener(list -> send(conversationChannel, "onChanger", GsonUtil.toJson(list)));
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        MethodHandler handler = handlers.get(call.method);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result, context);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        SyClient.getInstance().removeConnectListener(connectListener);
        SyClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * Posts to the main looper, so events are sent from the platform thread that Flutter's
     * channels require, whatever thread the SDK reports on.
     */
    private void send(MethodChannel channel, String method, Object arguments) {
        main.post(() -> channel.invokeMethod(method, arguments));
    }

    private final OnConnectListener connectListener = new OnConnectListener() {
        @Override
        public void onConnectSuccess() {
            // Events without data pass null as the argument.
            send(connectChannel, "onConnectSuccess", null);
        }

        @Override
        public void onForcedOffLine() {
            send(connectChannel, "onForcedOffLine", null);
        }

        @Override
        public void onAuthFail(String msg) {
            send(connectChannel, "onAuthFail", msg);
        }

        @Override
        public void onAuthSuccess(AuthInfo authInfo) {
            // Only the user id and the token are sent, as one JSON object.
            Map<String, Object> auth = new HashMap<>();
            auth.put("userId", authInfo.getUserId());
            auth.put("token", authInfo.getToken());
            send(connectChannel, "onAuthSuccess", GsonUtil.toJson(auth));
        }

        @Override
        public void onConnectFail(int code, String msg) {
            // Code and message go together as one JSON object with the keys code and msg.
            Map<String, Object> fail = new HashMap<>();
            fail.put("code", code);
            fail.put("msg", msg);
            send(connectChannel, "onConnectFail", GsonUtil.toJson(fail));
        }

        @Override
        public void LoginStepSyncing() {
            send(connectChannel, "LoginStepSyncing", null);
        }

        @Override
        public void LoginStepSyncingOk() {
            send(connectChannel, "LoginStepSyncingOk", null);
        }
    };

    private final OnMessageListener messageListener = new OnMessageListener() {
        @Override
        public void onMessage(SyMessage message) {
            send(messageChannel, "onMessage", GsonUtil.toJson(message));
        }

        @Override
        public void onCustomMsg(SyMessage message) {
            send(messageChannel, "onCustomMsg", GsonUtil.toJson(message));
        }

        @Override
        public void onCmdMsg(SyMessage message) {
            send(messageChannel, "onCmdMsg", GsonUtil.toJson(message));
        }

        @Override
        public void onUnLineMsg(List<SyMessage> list) {
            // Offline messages arrive as one list and are sent as one JSON array.
            send(messageChannel, "onUnLineMsg", GsonUtil.toJson(list));
        }

        @Override
        public void onStatusChange(List<SyMessage> ids) {
            send(messageChannel, "onStatusChange", GsonUtil.toJson(ids));
        }
    };
}
