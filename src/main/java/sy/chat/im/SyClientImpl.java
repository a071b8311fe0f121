/*
 * Acts as the SDK's client entry point. init keeps the application context and merges manifest
 * meta-data into the options. It then sets up logging, network monitoring and the database, and
 * initializes the connection, session, contact, chat, conversation and group managers in a fixed
 * order. Each login method first logs out any active session and then retries itself. It stores a
 * pending auth callback and asks the session manager to log in; when the session manager accepts
 * the credentials, the TCP connection starts. Connection and TCP-auth events from the client
 * manager resolve that pending callback and fan out to registered connect listeners. Logout and
 * onDestroy stop the connection and destroy the managers.
 */
package sy.chat.im;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sy.chat.api.callback.CallBack;
import sy.chat.common.observer.EventCar;
import sy.chat.common.observer.ObData;
import sy.chat.common.observer.Observer;
import sy.chat.common.observer.Status;
import sy.chat.common.tools.ToolsUtil;
import sy.chat.core_encryption.Sm4Util;
import sy.chat.im.config.SyOptions;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.factory.InstanceFactory;
import sy.chat.im.listener.OnConnectListener;
import sy.chat.im.listener.OnContactListener;
import sy.chat.im.manager.SyChatManager;
import sy.chat.im.manager.SyContactManager;
import sy.chat.im.manager.SyConversationManager;
import sy.chat.im.manager.SyGroupManager;
import sy.chat.im.manager.SySessionManager;
import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.manager.callBack.SyncConversationCallBack;
import sy.chat.im.manager.data.SyUserOnlineStatus;
import sy.chat.im.manager.impl.SyChatManagerImpl;
import sy.chat.im.manager.impl.SyContactManagerImpl;
import sy.chat.im.manager.impl.SyConversationManagerImpl;
import sy.chat.im.manager.impl.SyGroupManagerImpl;
import sy.chat.im.manager.impl.SySessionManagerImpl;
import sy.chat.im.net.NetStateChangeReceiver;
import sy.chat.im.netty.listener.ConnectListener;
import sy.chat.im.netty.listener.ContactListener;
import sy.chat.im.netty.listener.TcpAuthListener;
import sy.chat.im.netty.manager.ClientManager;
import sy.chat.im.netty.manager.ClientManagerImpl;
import sy.chat.im.util.ApplicationUtil;
import sy.chat.im.util.LogTools;
import sy.chat.im.util.ObjectUtil;
import sy.chat.im.util.SdkExceptionHandler;
import sy.chat.im.util.retry.Retry;

public class SyClientImpl implements SyClient {

    /**
     * Assigned before the process-name check in init, so a secondary process still keeps the
     * application context even though the rest of init is skipped there.
     */
    private Context mContext; // 全局应用环境
    private SyOptions syOptions; // 参数
   /**
    * Copied from the options passed to init before initOptions applies manifest values, so it can
    * differ from getOptions().getSyEnvironmentEnum() when the manifest sets SY_ENVIRONMENT.
    */
   public SyOptions.SyEnvironmentEnum ENV; // 环境
    /**
     * A single worker thread, so the init encryption task and every runnable passed to
     * executeOnReceive run one at a time, in the order they were submitted.
     */
    private final ExecutorService receiveQueue = Executors.newSingleThreadExecutor(); // 管理接收线程池
    private final ClientManager clientManager = new ClientManagerImpl(); // 客户端管理
    private final SySessionManager sessionManager = new SySessionManagerImpl(); // 用户会话管理
    private final SyChatManager syChatManager = new SyChatManagerImpl(); // 消息消息管理
    private final SyConversationManager syConversationManager = new SyConversationManagerImpl(); // 消息消息管理
    private final SyGroupManager syGroupManager = new SyGroupManagerImpl(); // 社群管理
    private final SyContactManager syContactManager = new SyContactManagerImpl(); // 联系人管理
    /**
     * Copy-on-write, so listeners may be added or removed while a dispatch loop runs on another
     * thread. add accepts null and duplicates, which is why every dispatch loop checks for null.
     */
    private final List<OnConnectListener> onConnectListeners  = new CopyOnWriteArrayList<>(); // 设置连接监听
    /**
     * Unlike the connect list, addContactListener removes the same instance before adding it, so
     * each contact listener instance appears at most once.
     */
    private final List<OnContactListener> onContactListeners = new CopyOnWriteArrayList<>(); // 人员监听
    /**
     * Used to move contact online events, and the forced-offline notice from the unrecognized-auth
     * path, onto the main thread; the other listener dispatches run on whatever thread delivers
     * the callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()); // 主线程的 Handler
    /**
     * The pending login result. Each login method sets it, and the first connect-fail or auth
     * outcome reports to it and clears it, so one login gets at most one answer. A new login
     * replaces an unanswered one.
     */
    private SyCallback<AuthInfo> callback; // 登陆回调
    /**
     * Stays null when init returns early in a secondary process; onDestroy still passes it to
     * unregister.
     */
    private Observer<String> tokenObserver; // token 失效监听，init 注册，onDestroy 取消


    /**
     * 初始化连接
     */
    private void initClientManager() {
        // All client-manager setup, meaning init with the current options and the three listener
        // registrations, is handed to Retry as one Runnable.
        Retry.getInstance().start(new Runnable() {
            @Override
            public void run() {

                // By the time initClientManager is called, initOptions has already applied
                // manifest overrides to the same options object, so this init sees the merged
                // values.
                clientManager.init(getOptions());

                // 增加状态监听
                clientManager.registerConnectListener(new ConnectListener() {
                    // A connect failure reports code 503 to the listeners. It fails any pending
                    // login with 500 and clears it, so a later reconnect result is not sent to the
                    // same caller.
                    @Override
                    public void onConnectFail(String reason) {
                        // 启动连接监听
                        if (!onConnectListeners.isEmpty()) {
                            onConnectListeners.forEach(onConnectListener -> {
                                if (onConnectListener != null) {
                                    onConnectListener.onConnectFail(503,reason);
                                }
                            });
                        }

                        if (getAuthCallback() != null) {
                            // 登陆回调失败
                            getAuthCallback().onFail(500, "登陆失败：connect 认证！");
                            setAuthCallback(null);
                        }

                    }

                    // Connection success only notifies listeners; the pending login callback is
                    // left in place because a login is only complete after TCP auth succeeds.
                    @Override
                    public void onSuccess() {

                        // 启动连接监听
                        if (!onConnectListeners.isEmpty()) {
                            onConnectListeners.forEach(onConnectListener -> {
                                if (onConnectListener != null) {
                                    onConnectListener.onConnectSuccess();
                                }
                            });
                        }
                    }

                });

                clientManager.registerTcpAuthListener(new TcpAuthListener() {

                    // Order on token rejection: the pending login fails first, then the listeners
                    // get onAuthFail, and then the session is logged out; onForcedOffLine is sent
                    // only if that logout succeeds.
                    @Override
                    public void onFail() {


                        if (getAuthCallback() != null) {
                            // 登陆回调失败
                            getAuthCallback().onFail(500, "登陆失败：token 认证失败！");
                            setAuthCallback(null);
                        }


                        // 登陆失败的监听
                        if (!onConnectListeners.isEmpty()) {
                            onConnectListeners.forEach(onConnectListener -> {
                                if (onConnectListener != null) {
                                    onConnectListener.onAuthFail("登陆失败：token 认证失败！");
                                }
                            });
                        }
                        // If no session is marked logged in, logOut succeeds at once, so the
                        // listeners still receive onForcedOffLine.
                        logOut(new SyCallback<String>() {
                            @Override
                            public void onSuccess(String item) {
                                if (!onConnectListeners.isEmpty()) {
                                    onConnectListeners.forEach(onConnectListener -> {
                                        if (onConnectListener != null) {
                                            onConnectListener.onForcedOffLine();
                                        }
                                    });
                                }
                            }

                            // When logout fails, the listeners are not told they are offline.
                            @Override
                            public void onFail(int errCode, String message) {

                            }
                        });
                    }

                    // A timestamp of 0 is treated as missing and the device clock is used instead.
                    // For example, 0 becomes System.currentTimeMillis(), giving an offset of about
                    // zero, while 1700000000000 is used as given.
                    @Override
                    public void onSuccess(long timestamp) {


                        LogTools.i("SyClient 认证成功");


                        // 计算时间偏差
                        long serverStamp;
                        if (timestamp == 0) {
                            serverStamp = System.currentTimeMillis();
                        } else {
                            serverStamp = timestamp;
                        }
                        initTimeDifference(serverStamp);


                        // The caller's login callback is answered before the listeners get
                        // onAuthSuccess; both receive the same getAuthData() result.
                        if (getAuthCallback() != null) {
                            // 登陆回调成功
                            getAuthCallback().onSuccess(sessionManager().getAuthData());
                            setAuthCallback(null);
                        }

                        // 完成认证
                        if (!onConnectListeners.isEmpty()) {
                            onConnectListeners.forEach(onConnectListener -> {
                                if (onConnectListener != null) {
                                    onConnectListener.onAuthSuccess(sessionManager().getAuthData());
                                }
                            });
                        }

                        // Runs after every successful auth, including automatic reconnects, so the
                        // contact, chat, conversation and group managers always hold the latest
                        // auth data.
                        refreshUserInfo(sessionManager().getAuthData());

                        // token刷新事件
                        ObData<String> obData = new ObData<>();
                        // The fresh token is broadcast on EventCar with status REFRESH_TOKEN so
                        // other observers can pick it up.
                        obData.setData(sessionManager().getToken());
                        obData.setStatus(Status.REFRESH_TOKEN);
                        EventCar.getDefault().post(obData);


                    }

                    @Override
                    public void onUnrecognized() {
                        LogTools.i("认证出现未知失败信息");

                        // An unrecognized auth reply is handled like a rejection: the login fails
                        // with 500, then the session is logged out.
                        if (getAuthCallback() != null) {
                            // 登陆回调失败
                            getAuthCallback().onFail(500, "登陆失败：token 认证异常！");
                            setAuthCallback(null);
                        }

                        logOut(new SyCallback<String>() {
                            @Override
                            public void onSuccess(String item) {
                                // Only this branch posts its forced-offline dispatch to the main
                                // thread; the other branches call the listeners on the callback's
                                // own thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!onConnectListeners.isEmpty()) {
                                            onConnectListeners.forEach(onConnectListener -> {
                                                if (onConnectListener != null) {
                                                    onConnectListener.onForcedOffLine();
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFail(int errCode, String message) {

                            }
                        });
                    }

                    @Override
                    public void onForcedOffLine() {
                        // A forced-offline event from the server skips the login callback and goes
                        // straight to logout; listeners hear of it only after the logout succeeds.
                        logOut(new SyCallback<String>() {
                            @Override
                            public void onSuccess(String item) {
                                if (!onConnectListeners.isEmpty()) {
                                    onConnectListeners.forEach(onConnectListener -> {
                                        if (onConnectListener != null) {
                                            onConnectListener.onForcedOffLine();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(int errCode, String message) {

                            }
                        });
                    }
                });


                // 用户在线状态改变事件
                clientManager.registerContactListener(new ContactListener() {
                    // Online-status changes are posted to the main thread, and each contact
                    // listener receives the same status object.
                    @Override
                    public void onOnline(SyUserOnlineStatus syUserOnlineStatus) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!onContactListeners.isEmpty()) {
                                    onContactListeners.forEach(onContactListener ->
                                            onContactListener.onOnline(syUserOnlineStatus));
                                }
                            }
                        });

                    }
                });
            }
        });

    }

    /**
     * 初始化会话
     */
    private void initSessionManager() {
        // Runs before the contact, chat, conversation and group managers are initialized, and
        // before auto-login reads the session state.
        sessionManager.init();
    }

    /**
     * 初始化聊天
     */
    private void initChatManager() {
        // The chat manager is the only manager given the client manager, which it receives at
        // init.
        syChatManager.init(clientManager);

    }

    /**
     * 初始化联系人
     */
    private void initContactManager() {
        syContactManager.init();

    }

    /**
     * 初始化群聊
     */
    private void initGroupManager() {
        syGroupManager.init();
    }

    /**
     * 初始化消息
     */
    private void initConversation() {
        syConversationManager.init();
        // The conversation manager reports sync progress through this callback: onSync maps to
        // LoginStepSyncing and onOk maps to LoginStepSyncingOk on every non-null connect listener.
        syConversationManager.setSyncConversationCallBack(new SyncConversationCallBack() {
            @Override
            public void onOk() {
                // 消息同步完成
                onConnectListeners.forEach(onConnectListener -> {
                    if (onConnectListener != null) {
                        onConnectListener.LoginStepSyncingOk();
                    }
                });

            }

            @Override
            public void onSync() {
                // 消息同步中
                onConnectListeners.forEach(onConnectListener -> {
                    if (onConnectListener != null) {
                        onConnectListener.LoginStepSyncing();
                    }
                });
            }
        });
    }

    /**
     * 清空全部
     */
    private void clearManager() {
        // The session is destroyed first, then the token-dependent managers; the group manager is
        // not destroyed on this path.
        sessionManager.onDestroy();
        clearNeedTokenManager();
    }

    private void clearNeedTokenManager() {
        // Destroys the chat, conversation and contact managers only.
        syChatManager.onDestroy();
        syConversationManager.onDestroy();
        syContactManager.onDestroy();
    }


    private void exitConnect() {
        clientManager.stopConnect();
    }


    /**
     * 登陆回调感知
     *
     * @param syCallback
     * @return
     */
    private CallBack<AuthInfo> loginCallBack(SyCallback<AuthInfo> syCallback) {
        // Bridges the session manager's login result. A failure goes straight to the caller with
        // code 502. A success does not answer the caller; it starts the connection with false
        // (init's auto-login passes true), and the final answer comes later from the TCP auth
        // listener.
        return new CallBack<AuthInfo>() {
            @Override
            public void onFail(String failMsg) {
                if (syCallback != null) {
                    syCallback.onFail(502, failMsg);
                }
            }

            @Override
            public void onSuccess(AuthInfo authInfo) {
                // 启动连接
                clientManager.startConnect(false);
            }
        };
    }

    /**
     * 刷新用户的信息
     */
    private void refreshUserInfo(AuthInfo authInfo) {
        // Pushes the same auth data into four managers in a fixed order: contact, chat,
        // conversation, group.
        LogTools.i("SyClient refreshUserInfo===" + authInfo);
        contactManager().refreshUserInfo(authInfo);
        chatManager().refreshUserInfo(authInfo);
        conversationManager().refreshUserInfo(authInfo);
        groupManager().refreshUserInfo(authInfo);
    }

    // 设置登陆监听
    private void setAuthCallback(SyCallback<AuthInfo> callback) {
        this.callback = callback;
    }

    // 获取登陆监听
    private SyCallback<AuthInfo>  getAuthCallback() {
        return this.callback;
    }

    /**
     * 设置当前时间差一致
     *
     * @param timeStamp
     */
    private void initTimeDifference(long timeStamp) {
        // 时间刷新
        String sdSmillis = ToolsUtil.getInstance().initTimeDifference(timeStamp, SystemClock.elapsedRealtime());
        // ToolsUtil receives the server time together with SystemClock.elapsedRealtime(), a
        // monotonic clock that is not affected by changes to the device's wall clock; the returned
        // string is only logged.
        LogTools.i("初始化服务器时间差：" + sdSmillis);

        // 测试时间计算是否正确
        long systemTime = ToolsUtil.getInstance().getSystemTime(SystemClock.elapsedRealtime());
        // The lines from here on only log the server-derived time and the phone time side by side
        // so the offset can be checked; they change no state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogTools.i("当前服务器时间：" + simpleDateFormat.format(new Date(systemTime)));
        long phoneTime = System.currentTimeMillis();
        LogTools.i("当前手机时间：" + simpleDateFormat.format(new Date(phoneTime)));
    }

    private void initOptions() {
        // Reads SY_* meta-data from the application manifest and overwrites matching option
        // fields; it must run after syOptions is set and before the managers read the options.
        PackageManager packageManager = getContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // On API 33 and later, getApplicationInfo takes ApplicationInfoFlags; older releases
            // use the int-flag overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(),
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
            } else {
                applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            }
            Bundle metaData = applicationInfo.metaData;
            if (null != metaData) {
                // Each key falls back to the value already in the options, so a missing key leaves
                // that option unchanged. Every "L" is removed from the app id, so "L12345" becomes
                // "12345".
                String appId = metaData.getString("SY_APP_ID", getOptions().getAppId());
                if (ObjectUtil.notEmpty(appId)) {
                    getOptions().setAppId(appId.replace("L", ""));
                }
                String appSecret = metaData.getString("SY_APP_SECRET", getOptions().getSecret());
                if (ObjectUtil.notEmpty(appSecret)) {
                    getOptions().setSecret(appSecret);
                }
                Boolean autoLogin = metaData.getBoolean("SY_AUTO_LOGIN", getOptions().getAutoLogin());
                getOptions().setAutoLogin(autoLogin);
                // A missing SY_ENVIRONMENT keeps the current environment's integer value, which is
                // mapped back to the enum.
                int environmentId = metaData.getInt("SY_ENVIRONMENT", getOptions().getSyEnvironmentEnum().getValue());
                getOptions().setSyEnvironmentEnum(SyOptions.SyEnvironmentEnum.getSyEnvironmentEnumByValue(environmentId));
            } else {
                // Missing meta-data or an unknown package is only logged; the options passed to
                // init remain in force.
                LogTools.e("Failed to retrieve configuration data from manifest.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogTools.e("Error retrieving application info:" + e);
        }
    }

    @Override
    public void onDestroy() {
        // Client manager teardown comes first. Then the connection stops, the managers are cleared
        // and the network callback and the token observer are unregistered.
        clientManager.onDestroy();
        // The connection stop comes after the client manager's own teardown, and the managers are
        // destroyed only after that.
        exitConnect();
        clearManager();
        NetStateChangeReceiver.unRegisterNetWorkCallback(mContext);
        EventCar.getDefault().unregister(tokenObserver);
    }


    /**
     * 初始化
     *
     * @param context 全局 Application
     */
    @Override
    public void  init(Context context) {
        // Uses a default SyOptions, so any app id, secret or environment must come from the
        // manifest through initOptions.
        init(context, new SyOptions());
    }

    /**
     * 初始化
     *
     * @param context 全局 Application
     * @param options 参数
     */
    @Override
    public void  init(Context context, SyOptions options) {
        // Installed before the process check, so it is active in every process that calls init.
        SdkExceptionHandler.setup();  // 捕获 sdk 中的未捕获异常
        mContext = context.getApplicationContext();
        String packageName = context.getPackageName();
        String processName = ApplicationUtil.getCurrentProcessName(mContext);
        // In any process whose name differs from the package name, init stops here: options stay
        // null and no manager, listener or token observer is set up.
        if (!packageName.equals(processName)) {
            return;
        }


        syOptions = options;
        ENV = options.getSyEnvironmentEnum();
        // 加密相应参数
        this.receiveQueue.submit(() -> {
            // Submitted to the single-thread receive queue, so it runs off the calling thread and
            // ahead of any later executeOnReceive task; it sees the options as passed in, before
            // initOptions changes them.
            Sm4Util.encryptDataForSm4("test", options.getAppId(), options.getSecret());
        });
        initOptions();
        // The log path lives under the app-specific external files directory.
        LogTools.setPath(context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS).getAbsolutePath());
        LogTools.i("初始化SDK：" + syOptions);
        // 网络监听初始化
        NetStateChangeReceiver.registerNetworkCallback(context);
        // The database manager is created from the context before any manager initializes.
        InstanceFactory.getDatabaseManager(context);

        // 初始化连接
        initClientManager();

        // 初始化会话
        initSessionManager();

        // 初始化联系人
        initContactManager();

        // 初始化聊天
        initChatManager();

        // 初始化对话
        initConversation();

        // 初始化群聊
        initGroupManager();


        // Auto-login restores a saved session first; the connection starts only if that session is
        // marked logged in, and the auth result then reaches only the listeners, since no login
        // callback is pending.
        if (syOptions.getAutoLogin()) {
            sessionManager().autoLogin(); // 自动登陆
            if (sessionManager().isLoginSuccess()) {
                clientManager.startConnect(true);
            }
        }

        // 监听 token 失效
        tokenObserver = new Observer<String>() {
            // An INVALID_TOKEN event only tells the listeners they are offline; no logout is run
            // here.
            @Override
            public void upData(ObData<String> item) {
                if (item.getStatus() == Status.INVALID_TOKEN) {
                    for (OnConnectListener onConnectListener : onConnectListeners) {
                        if (onConnectListener != null) {
                            onConnectListener.onForcedOffLine();
                        }
                    }
                }
            }
        };
        EventCar.getDefault().register(tokenObserver);

    }

    /**
     * 顶号登陆  loginByToken 重复实现非顶号登陆
     *
     * @param token
     */
    @Override
    public void loginByToken(String token, SyCallback<AuthInfo> callback) {
        // 顶号
        if (ObjectUtil.isEmpty(token)) {
            // An empty token fails with 500 at once and does not touch the session or the pending
            // callback.
            if (callback != null) {
                callback.onFail(500, "token mast be` not null!");
            }
            return;
        }

        if (sessionManager.isLoginSuccess()) {
            // When a session is already active, it is logged out and the same call is repeated; if
            // the logout fails, the caller receives the logout's error code and message.
            logOut(new SyCallback<String>() {
                @Override
                public void onSuccess(String item) {
                    loginByToken(token,callback);
                }

                @Override
                public void onFail(int errCode, String message) {
                    if (callback != null) {
                        callback.onFail(errCode,message);
                    }
                }
            });
            return;
        }

        // 用户登陆
        setAuthCallback(callback);
        // The callback is stored before the session login starts, so auth events arriving from the
        // connection can answer it.
        sessionManager().loginByToken(token, loginCallBack(callback));
    }

    /**
     * 顶号登陆
     *
     * @param userName
     * @param pwd
     */
    public void login(String userName, String pwd,SyCallback<AuthInfo> callback) {
        // 顶号
        if (sessionManager.isLoginSuccess()) {
            // Same replace-the-session rule as loginByToken: log out, then call login again with
            // the same arguments.
            logOut(new SyCallback<String>() {
                @Override
                public void onSuccess(String item) {
                    login(userName,pwd, callback);
                }

                @Override
                public void onFail(int errCode, String message) {
                    if (callback != null) {
                        callback.onFail(errCode,message);
                    }
                }
            });
            return;
        }

        // 用户登陆
        setAuthCallback(callback);
        // The caller's callback is stored as pending and also handed to loginCallBack, which
        // reports session-level failures to it.
        sessionManager().login(userName, pwd, loginCallBack(callback));

    }

    /**
     * 顶号登陆  accountId 为唯一标识 请确保唯一性！
     *
     * @param avatar
     * @param name
     * @param accountId
     */
    public void loginByAccountId(String accountId, String name, String avatar, SyCallback<AuthInfo> callback) {

        if (accountId == null || accountId.isEmpty()) {
            // A null or empty accountId fails with 501 before any logout or login.
            callback.onFail(501,"accountId is not null");
            return;
        }
        if (sessionManager.isLoginSuccess()) {

            // An active session is logged out first, then this method runs again with the same
            // account, name and avatar.
            logOut(new SyCallback<String>() {
                @Override
                public void onSuccess(String item) {
                    loginByAccountId(accountId, name,avatar, callback);
                }

                @Override
                public void onFail(int errCode, String message) {
                    if (callback != null) {
                        callback.onFail(errCode,message);
                    }
                }
            });
            return;
        }

        // 用户登陆
        setAuthCallback(callback);
        // The name and avatar may be null when the call comes from the shorter overloads.
        sessionManager().loginByAccountId(accountId, name, avatar, loginCallBack(callback));


    }

    /**
     * 顶号登陆  accountId 为唯一标识 请确保唯一性！
     *
     * @param name
     * @param accountId
     */
    public void loginByAccountId(String accountId, String name, SyCallback<AuthInfo> callback) {
        // Delegates with a null avatar.
        loginByAccountId(accountId, name, null, callback);
    }

    /**
     * 顶号登陆  accountId 为唯一标识 请确保唯一性！
     *
     * @param accountId
     */
    @Override
    public void loginByAccountId(String accountId, SyCallback<AuthInfo> callback) {
        // Delegates with a null name and avatar.
        loginByAccountId(accountId, null, null, callback);
    }

    /**
     * 退出登陆
     */
    @Override
    public void logOut(SyCallback<String> callback) {

        // With no active session, the caller gets success with a fixed message at once; the
        // connection is not stopped and the managers are not cleared.
        if (sessionManager().isLoginSuccess()) {
            sessionManager.logOut(new SyCallback<String>() {
                @Override
                public void onSuccess(String item) {
                    // The connection stops and the managers are cleared before the caller hears of
                    // success, so its callback already sees the cleared state.
                    clientManager.stopConnect();
                    // 初始化manager
                    clearManager();
                    if (callback != null) {
                        callback.onSuccess(item);
                    }
                }

                @Override
                public void onFail(int errCode, String message) {
                    if (callback != null) {
                        callback.onFail(errCode,message);
                    }
                }
            });
        } else if (callback != null) {
            callback.onSuccess("退出成功！");
        }

    }

    public void executeOnReceive(Runnable runnable) {
        // Queued behind any earlier task on the single receive thread, including the encryption
        // task submitted in init.
        receiveQueue.submit(runnable);
    }

    @Override
    public void addConnectListener(OnConnectListener onConnectListener) {
        onConnectListeners.add(onConnectListener);
    }

    @Override
    public void removeConnectListener(OnConnectListener onConnectListener) {
        // Removes only the first occurrence, so a listener added twice stays registered once.
        onConnectListeners.remove(onConnectListener);
    }

    @Override
    public void addContactListener(OnContactListener onContactListener) {
        // Comparison is by identity, so adding an instance again moves it to the end of the
        // dispatch order instead of duplicating it.
        onContactListeners.removeIf(listener -> onContactListener == listener);
        onContactListeners.add(onContactListener);
    }

    @Override
    public void removeContactListener(OnContactListener onContactListener) {
        onContactListeners.removeIf(listener -> onContactListener == listener);
    }

    @Override
    public SyOptions getOptions() {
        // Null before init, and null in any process where init returned early.
        return syOptions;
    }

    @Override
    public SySessionManager sessionManager() {
        return sessionManager;
    }

    @Override
    public SyChatManager chatManager() {
        return syChatManager;
    }

    @Override
    public SyConversationManager conversationManager() {
        return syConversationManager;
    }

    @Override
    public SyGroupManager groupManager() {
        return syGroupManager;
    }

    @Override
    public SyContactManager contactManager() {
        return syContactManager;
    }

    @Override
    public Context getContext() {
        // This is the application context, not the context passed to init.
        return mContext;
    }
}
