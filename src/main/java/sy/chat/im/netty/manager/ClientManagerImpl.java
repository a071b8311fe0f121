/*
 * Keeps one Netty TCP connection to the chat server for a logged-in session and exposes it through
 * the ClientManager interface. init must run first: it reads the appId and the environment's host
 * and port and subscribes to network changes. startConnect checks the login, reloading and
 * connected flags and posts a task to the ConnectManager queue, and that task builds or reuses the
 * static NettyClient, attaches the internal listeners and starts it. When the socket connects, a
 * LOGIN protocol carrying the session token is sent, and chat messages travel the same path
 * through sendNettyMessage. The internal listeners update isConnect, forward events to whatever
 * outer listeners are registered, and restart connecting after a connect failure.
 */
package sy.chat.im.netty.manager;

import android.provider.Settings;

import java.util.UUID;

import sy.chat.api.callback.CallBack;
import sy.chat.core_encryption.Sm4Util;
import sy.chat.im.SyClient;
import sy.chat.im.config.SyOptions;
import sy.chat.im.dao.bean.ChatMessage;
import sy.chat.im.enums.ClientPlatformEnum;
import sy.chat.im.enums.EnvironmentEnum;
import sy.chat.im.manager.data.SyUserOnlineStatus;
import sy.chat.im.net.NetStateChangeObserver;
import sy.chat.im.net.NetStateChangeReceiver;
import sy.chat.im.netty.NettyClient;
import sy.chat.im.netty.NettyMessage;
import sy.chat.im.netty.listener.ConnectListener;
import sy.chat.im.netty.listener.ContactListener;
import sy.chat.im.netty.listener.MessageListener;
import sy.chat.im.netty.listener.TcpAuthListener;
import sy.chat.im.netty.protocol.MessageProtobuf;
import sy.chat.im.netty.protocol.MessageProtobuf.AndroidPush;
import sy.chat.im.netty.protocol.MessageProtobuf.MessageBody;
import sy.chat.im.netty.protocol.MessageProtobuf.OfflinePush;
import sy.chat.im.netty.protocol.OuterProtocol.Authentication;
import sy.chat.im.netty.protocol.OuterProtocol.Protocol;
import sy.chat.im.netty.protocol.OuterProtocol.Type;
import sy.chat.im.queue.ConnectManager;
import sy.chat.im.queue.TaskRunnable;
import sy.chat.im.util.LogTools;
import sy.chat.im.util.ObjectUtil;

public class ClientManagerImpl implements ClientManager {
    private static final String TAG = "SyClient connect>>>>>>>";
    private String host;
    private int port;
    private String appId;
    /**
     * Static, so all instances share it; it is created lazily inside the queued connect task and
     * set back to null only by stopConnect.
     */
    private static NettyClient nettyClient = null;
    private ConnectListener connectListener;
    private ContactListener contactListener;
    private TcpAuthListener tcpAuthListener;
    private MessageListener messageListener;

    /**
     * True from the moment a queued task starts the client until start reports back through its
     * CallBack; while set, new connect attempts are dropped.
     */
    private Boolean isReloading = false;
    /**
     * Set true only in mConnectListener.onSuccess; cleared by connect, auth and forced-offline
     * failures, by stopConnect, and when the socket connects without a logged-in session.
     */
    private boolean isConnect = false;//当前链接状态
    /**
     * Kept from the last startConnect call and sent in the LOGIN request once the socket connects.
     */
    private Boolean isAutoLogin = false;

    /**
     * 网络状态变更监听者
     */
    private final NetStateChangeObserver netStateChangeObserver = new NetStateChangeObserver() {
        @Override
        public void onNetConnected() {
            LogTools.i(TAG + "网络恢复....：");
            // Pending connect tasks are dropped first, and the new attempt always counts as an
            // automatic login.
            ConnectManager.getInstance().removeAllRunnable();
            startConnect(true);
        }

        @Override
        public void onNetDisconnected() {
            LogTools.i(TAG + "网络断开....：");
        }
    };

    //联系人监听
    private final ContactListener mContactListener = new ContactListener() {
        @Override
        public void onOnline(SyUserOnlineStatus syUserOnlineStatus) {
            if (null != contactListener)
                contactListener.onOnline(syUserOnlineStatus);
        }
    };

    /**
     * 连接监听
     */
    private final ConnectListener mConnectListener = new ConnectListener() {
        @Override
        public void onConnectFail(String msg) {
            // Cleared before startConnect so the isConnect guard does not stop the retry; the
            // retry can still be dropped if a task is currently reloading.
            isConnect = false;
            if (null != connectListener)
                connectListener.onConnectFail(msg);
            LogTools.e(TAG + "ConnectListener.onConnectFail>>>>>:" + msg);
            startConnect(true);
        }

        @Override
        public void onSuccess() {
            //取消所有链接任务
            ConnectManager.getInstance().removeAllRunnable();
            isConnect = true;
            LogTools.i(TAG + "ConnectListener.onSuccess>>>>连接成功！");
            if (null != connectListener) {
                connectListener.onSuccess();
            }
            // If the session logged out while connecting, the socket is closed but nettyClient is
            // kept, so the next task reuses it instead of building a new one.
            if (SyClient.getInstance().sessionManager().isLoginSuccess()) {
                sendToken(isAutoLogin);
            } else {
                if (null != nettyClient)
                    nettyClient.stop();
                isConnect = false;
            }
        }
    };

    /**
     * TCP连接认证监听
     */
    private final TcpAuthListener mTcpAuthListener = new TcpAuthListener() {
        /**
         * 认证成功
         */
        @Override
        public void onSuccess(long heartbeat) {
            // Only forwards; isConnect is already true from the connect step.
            if (null != tcpAuthListener) {
                tcpAuthListener.onSuccess(heartbeat);
            }
        }

        /**
         * 认证失败
         */
        @Override
        public void onFail() {
            // Marks the link as down but neither stops the client nor retries.
            isConnect = false;
            if (null != tcpAuthListener) {
                tcpAuthListener.onFail();
            }
        }

        /**
         * 用户被踢下线
         */
        @Override
        public void onForcedOffLine() {
            LogTools.e(TAG + "ConnectListener.onForcedOffLine>>>>>");
            isConnect = false;
            if (null != tcpAuthListener) {
                tcpAuthListener.onForcedOffLine();
            }
            // Unlike a connect failure, no reconnect is started, and queued connect tasks are
            // dropped so a pending one cannot log the removed user back in.
            ConnectManager.getInstance().removeAllRunnable();
        }

        /**
         * 未识别的客户端
         */
        @Override
        public void onUnrecognized() {
            isConnect = false;
            if (null != tcpAuthListener) {
                tcpAuthListener.onUnrecognized();
            }
        }
    };

    /**
     * 消息监听
     */
    private final MessageListener mMessageListener = new MessageListener() {
        @Override
        public void onMessage(MessageProtobuf.MessageNotify messageList, String requestId) {
            // Each callback below forwards only while an outer listener is registered; events that
            // arrive with none registered are dropped.
            if (null != messageListener) {
                messageListener.onMessage(messageList, requestId);
            }
        }

        @Override
        public void onSyncMessage(String requestId) {
            if (null != messageListener) {
                messageListener.onSyncMessage(requestId);
            }
        }

        @Override
        public void onReadMsg(String sessionId, long timestamp) {
            if (null != messageListener) {
                messageListener.onReadMsg(sessionId, timestamp);
            }
        }

        @Override
        public void onSendSuccess(String requestId, String messageId, long timestamp) {
            if (null != messageListener) {
                messageListener.onSendSuccess(requestId, messageId, timestamp);
            }
        }

        @Override
        public void onSendFail(String requestId, int code, String message) {
            if (null != messageListener) {
                messageListener.onSendFail(requestId, code, message);
            }
        }

        @Override
        public void onFail(String message) {
            if (null != messageListener) {
                messageListener.onFail(message);
            }
        }

        @Override
        public void onCommandMsg(MessageProtobuf.Command command) {
            if (null != messageListener) {
                messageListener.onCommandMsg(command);
            }
        }
    };

    /**
     * 发送消息
     *
     * @param nettyMsg
     * @param requestId
     */
    private void sendNettyMessage(NettyMessage nettyMsg, String requestId) {
        // A send on a dead link calls onConnectFail, which notifies and starts a reconnect, then
        // reports failure code 501 under the caller's requestId; the message is not kept for
        // resending.
        if (nettyClient == null || !nettyClient.isActive()) {
            mConnectListener.onConnectFail("sendNettyMessage 链接不可用！发送失败！");
            if (null != messageListener)
                messageListener.onSendFail(requestId, 501, "链接已断开，发送失败！");
            return;
        }
        nettyClient.sendNettyMessage(nettyMsg);
    }

    /**
     * 发送token认证
     */
    private void sendToken(Boolean autoLogin) {
        // The same reconnect path as in sendNettyMessage, but with no send failure reported.
        if (nettyClient == null || !nettyClient.isActive()) {
            mConnectListener.onConnectFail("链接已断开！");
            return;
        }
        // The device's ANDROID_ID goes out as the registration id.
        String deviceId = Settings.Secure.getString(
                SyClient.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String token = SyClient.getInstance().sessionManager().getToken();
        LogTools.i("发送token认证----------当前通道ID：" + nettyClient.getChannel().id() + "------设备ID：" + deviceId);
        // A fresh id for each login; it only surfaces in onSendFail if the channel drops before
        // the write.
        String requestId = UUID.randomUUID().toString();
        Protocol protocol = Protocol.newBuilder()
                .setType(Type.LOGIN)
                .setRequestId(requestId)
                .setAuthentication(
                        Authentication.newBuilder()
                                .setDeiceType(ClientPlatformEnum.ANDROID.getValue())
                                .setRegistrationId(deviceId)
                                .setIsAutoLogin(autoLogin)
                                .setSdkVersion("1.0.1")
                                .setAppId(appId)
                                .setToken(token))
                .build();

        // Chat messages are framed with the same leading byte.
        sendNettyMessage(new NettyMessage((byte) 1, protocol.toByteArray()), requestId);
    }

    @Override
    public void init(SyOptions options) {
        appId = options.getAppId();
        // The environment is looked up again by its value. These host and port fields are only
        // read when nettyClient is null, so a new environment takes effect only after stopConnect.
        EnvironmentEnum environmentEnum = EnvironmentEnum.getEnumByValue(options.getSyEnvironmentEnum().getValue());
        host = environmentEnum.getConnectHost();
        port = environmentEnum.getConnectPort();
        LogTools.i("at：" + options);
        //注册网络状态变更监听者
        NetStateChangeReceiver.registerObserver(netStateChangeObserver);
    }

    @Override
    public void onDestroy() {
        // The connection is stopped before the listeners are cleared, so callbacks raised while
        // stopping can still reach them; the close itself reports no connect failure.
        stopConnect();
        //取消网络监听
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver);
        //取消所有监听
        registerConnectListener(null);
        registerMessageListener(null);
        registerTcpAuthListener(null);
    }

    /**
     * 发送消息
     *
     * @param message
     */
    @Override
    public void sendChatMessage(ChatMessage message, String clientKey, String version) {
        String content = message.getContent();
        // Content is encrypted with Sm4Util under appId and clientKey only when a clientKey is
        // given; otherwise it is sent as plain text.
        if (ObjectUtil.notEmpty(clientKey)) {
            content = Sm4Util.encryptDataForSm4(content, appId, clientKey);
        }
        // Protobuf string setters reject null, so each optional push field falls back to an empty
        // string; content and sessionId get no such guard.
        AndroidPush android = AndroidPush.newBuilder().setIntentUrl(ObjectUtil.notEmpty(message.getIntentUrl()) ? message.getIntentUrl() : "").build();
        OfflinePush offlinePush = OfflinePush.newBuilder().setContent(ObjectUtil.notEmpty(message.getPushContent()) ? message.getPushContent() : "").setExt(ObjectUtil.notEmpty(message.getPushPayload()) ? message.getPushPayload() : "").setAndroid(android).build();
        MessageBody body = MessageBody.newBuilder()
                .setContent(content)
                .setOfflinePush(offlinePush)
                .setType(message.getType())
                .setExt(ObjectUtil.notEmpty(message.getMsgExtension()) ? message.getMsgExtension() : "")
                .setVersion(ObjectUtil.isEmpty(version) ? "" : version)
                .build();
        MessageProtobuf.SendMessageRequest sendBody = MessageProtobuf.SendMessageRequest
                .newBuilder()
                .setSessionId(message.getSessionId())
                .setMessageBody(body)
                .build();
        // The request is nested as bytes in the outer Protocol, and the message's own requestId is
        // used both here and for a local send-failure report.
        Protocol protocol = Protocol.newBuilder()
                .setType(Type.MESSAGE)
                .setRequestId(message.getRequestId())
                .setData(sendBody.toByteString())
                .build();
        sendNettyMessage(new NettyMessage((byte) 1, protocol.toByteArray()), message.getRequestId());
    }

    /**
     * 开始链接
     */
    @Override
    public void startConnect(Boolean isAutoLogin) {
        // Stored even when the checks below return early, so a later connect success still uses
        // this value.
        this.isAutoLogin = isAutoLogin;
        if (!SyClient.getInstance().sessionManager().isLoginSuccess()) {
            LogTools.i(TAG + "startConnect 当前SDK未登录，终止链接...");
            if (null != connectListener)
                connectListener.onConnectFail("startConnect 当前SDK未登录，终止链接...");
            // Without a login, queued connect tasks are cleared as well, so none will retry.
            ConnectManager.getInstance().removeAllRunnable();
            return;
        }
        // Returns without clearing the queue, leaving the running attempt and any queued tasks in
        // place.
        if (isReloading) {
            LogTools.i(TAG + "startConnect 当前SDK重连中，终止链接...");
            return;
        }
        if (isConnect) {
            LogTools.i(TAG + "startConnect 当前SDK已链接成功，终止链接...");
            ConnectManager.getInstance().removeAllRunnable();
            return;
        }
        startNettyClient();
    }

    /**
     * 终止链接
     */
    @Override
    public void stopConnect() {
        // Set back to null so the next connect task builds a new NettyClient from the current host
        // and port.
        if (null != nettyClient) {
            // A connection that the SDK stops itself reports no failure when it closes.
            nettyClient.setConnectListener(null);
            nettyClient.stop();
            nettyClient = null;
        }
        isConnect = false;
    }

    /**
     * 开启netty客户端
     */
    private void startNettyClient() {
        // The checks are repeated inside the task because the login and connection state can
        // change between posting and running.
        ConnectManager.getInstance().post(new TaskRunnable() {
            @Override
            public void run() {
                if (!SyClient.getInstance().sessionManager().isLoginSuccess()) {
                    LogTools.i(TAG + "runnable 当前SDK未登录，终止链接...");
                    isReloading = false;
                    ConnectManager.getInstance().removeTask(getTaskId());
                    return;
                }
                // This returns without touching isReloading, so the attempt already in progress
                // keeps it set until its own callback runs. Each early return ends this task, so
                // the next queued connect can start.
                if (isReloading) {
                    LogTools.i(TAG + "runnable 当前SDK重连中，终止链接...");
                    ConnectManager.getInstance().removeTask(getTaskId());
                    return;
                }
                if (isConnect) {
                    LogTools.i(TAG + "runnable 当前SDK已链接成功，终止链接...");
                    isReloading = false;
                    ConnectManager.getInstance().removeTask(getTaskId());
                    return;
                }
                LogTools.i(TAG + "runnable startNettyClient 开始链接...");
                // Set before starting so that startConnect calls and queued tasks arriving
                // meanwhile return early.
                isReloading = true;
                if (null == nettyClient) {
                    nettyClient = new NettyClient(host, port);
                } else {
                    if (nettyClient.isActive())
                        nettyClient.stop();
                }
                nettyClient.setConnectListener(mConnectListener);
                nettyClient.setTcpAuthListener(mTcpAuthListener);
                nettyClient.setMessageListener(mMessageListener);
                nettyClient.setContactListener(mContactListener);
                // The CallBack only ends the attempt and frees the queue; whether the socket
                // connected is reported through mConnectListener.
                nettyClient.start(new CallBack<Boolean>() {
                    @Override
                    public void onFail(String error) {
                        isReloading = false;
                        ConnectManager.getInstance().removeTask(getTaskId());
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        isReloading = false;
                        ConnectManager.getInstance().removeTask(getTaskId());
                    }
                });
                LogTools.i(TAG + "runnable 执行结束...");
            }
        });
    }

    /**
     * 注册连接监听
     *
     * @param connectListener
     */
    @Override
    public void registerConnectListener(ConnectListener connectListener) {
        // Each register method replaces the single stored listener, and passing null detaches it.
        this.connectListener = connectListener;
    }

    /**
     * 联系人监听
     *
     * @param contactListener
     */
    @Override
    public void registerContactListener(ContactListener contactListener) {
        this.contactListener = contactListener;
    }

    /**
     * 注册消息监听
     *
     * @param messageListener
     */
    @Override
    public void registerMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * 注册认证监听
     *
     * @param tcpAuthListener
     */
    @Override
    public void registerTcpAuthListener(TcpAuthListener tcpAuthListener) {
        this.tcpAuthListener = tcpAuthListener;
    }
}
