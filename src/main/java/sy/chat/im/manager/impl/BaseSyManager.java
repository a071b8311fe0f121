/*
 * Shared base for the SDK managers. init reads the client options and builds an HTTP config from
 * the app id, the secret and the configured environment's API host. It also fetches the database
 * manager, so subclasses must call super.init before they use httpConfig or databaseManager. The
 * other helpers read the token and login user from the session manager at call time, hand tasks to
 * the Retry singleton, or post work to the main thread.
 */
package sy.chat.im.manager.impl;

import android.os.Handler;
import android.os.Looper;

import sy.chat.api.callback.CallBack;
import sy.chat.api.config.HttpConfig;
import sy.chat.im.SyClient;
import sy.chat.im.config.SyOptions;
import sy.chat.im.dao.manager.DatabaseManager;
import sy.chat.im.enums.EnvironmentEnum;
import sy.chat.im.factory.InstanceFactory;
import sy.chat.im.manager.IBaseManager;
import sy.chat.im.util.LogTools;
import sy.chat.im.util.ObjectUtil;
import sy.chat.im.util.retry.Retry;

public abstract class BaseSyManager implements IBaseManager {

    /**
     * Bound to the main looper when the manager is built, so runnables posted from any thread run
     * on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public HttpConfig httpConfig;
    public SyOptions syOptions;

    public DatabaseManager databaseManager;

    @Override
    public void init() {
        LogTools.i("初始化：" + this.getClass().getName());
        //赋值
        syOptions = SyClient.getInstance().getOptions();
        //请求配置配置
        httpConfig = new HttpConfig();
        httpConfig.setAppId(syOptions.getAppId());
        httpConfig.setSecret(syOptions.getSecret());
        // The host follows the configured environment; no token is set here, and the subclasses
        // add it later in their refresh step.
        EnvironmentEnum day = EnvironmentEnum.getEnumByValue(syOptions.getSyEnvironmentEnum().getValue());
        httpConfig.setHost(day.getApiHost());
        //赋值,数据库管理类
        databaseManager = InstanceFactory.getDatabaseManager(SyClient.getInstance().getContext());
    }

    @Override
    public void onDestroy() {
        LogTools.i("销毁：" + this.getClass().getName());
    }


    String getToken() {
        return SyClient.getInstance().sessionManager().getToken();
    }

    String getLoginUserId() {
        return SyClient.getInstance().sessionManager().getLoginUserId();
    }

    public void retry(String key) {
        retry(key, null);
    }

    public void retry(String key, CallBack<Boolean> callBack) {
        Retry.getInstance().retry(key, callBack);
    }

    public SyClient getSyClient() {
        return SyClient.getInstance();
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public String getAppId() {
        // Returns an empty string before init has assigned syOptions.
        return ObjectUtil.notEmpty(syOptions) ? syOptions.getAppId() : "";
    }


    public void runSuccess(String key) {
        Retry.getInstance().runSuccess(key);
    }

    public void startRunnable(Runnable runnable) {
        Retry.getInstance().start(runnable);
    }

    public void runOnMainLooper(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void runOnMainLooperDelayed(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    public void startAndRetry(Runnable task, String taskKey, int maxRetries) {
        Retry.getInstance().startAndRetry(task, taskKey, maxRetries);
    }


}
