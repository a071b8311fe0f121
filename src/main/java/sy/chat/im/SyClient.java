/*
 * Declares the SDK's client contract and hands out one shared implementation. Callers init it with
 * a Context and optional SyOptions, log in by token, password or account id with an SyCallback for
 * the AuthInfo, and then reach the session, chat, conversation, group and contact managers.
 */
package sy.chat.im;

import android.content.Context;

import sy.chat.im.config.SyOptions;
import sy.chat.im.dao.bean.AuthInfo;
import sy.chat.im.listener.OnConnectListener;
import sy.chat.im.listener.OnContactListener;
import sy.chat.im.manager.SyChatManager;
import sy.chat.im.manager.SyContactManager;
import sy.chat.im.manager.SyConversationManager;
import sy.chat.im.manager.SyGroupManager;
import sy.chat.im.manager.SySessionManager;
import sy.chat.im.manager.callBack.SyCallback;

/**
 * The IM SDK's entry: one client per process, to init with the application context, log in and
 * reach the managers.
 */
public interface SyClient {

    static SyClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The nested holder defers building the implementation until getInstance first touches Holder,
     * and class initialization runs that once per class loader.
     */
    final class Holder {
        private static final SyClient INSTANCE = new SyClientImpl();
    }

    /**
     * This form takes no SyOptions, so the options it uses are left to the implementation.
     */
    void init(Context context);

    void init(Context context, SyOptions options);

    void onDestroy();

    void loginByToken(String token, SyCallback<AuthInfo> callback);

    void login(String userName, String pwd, SyCallback<AuthInfo> callback);

    void loginByAccountId(String accountId, String name, String avatar, SyCallback<AuthInfo> callback);

    void loginByAccountId(String accountId, String name, SyCallback<AuthInfo> callback);

    void loginByAccountId(String accountId, SyCallback<AuthInfo> callback);

    void logOut(SyCallback<String> callback);

    void executeOnReceive(Runnable runnable);

    void addConnectListener(OnConnectListener onConnectListener);

    void removeConnectListener(OnConnectListener onConnectListener);

    void addContactListener(OnContactListener onContactListener);

    void removeContactListener(OnContactListener onContactListener);

    SyOptions getOptions();

    SySessionManager sessionManager();

    SyChatManager chatManager();

    SyConversationManager conversationManager();

    SyGroupManager groupManager();

    SyContactManager contactManager();

    Context getContext();
}
