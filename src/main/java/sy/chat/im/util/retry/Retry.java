/*
 * Declares a process-wide task runner that runs a Runnable once, or registers it under a task id
 * and reruns it on demand until a run cap is hit or runSuccess clears it; getInstance hands out
 * one shared RetryImpl.
 */
package sy.chat.im.util.retry;

import sy.chat.api.callback.CallBack;

/**
 * 重试工具
 */
public interface Retry {

    /**
     * 获取重试工具
     */
    static Retry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 开启线程重试 - 关闭重试：手动调用runSuccess
     *
     */
    void startAndRetry(Runnable runnable, String taskId, int maxRunTimes);

    /**
     * 直接开始执行任务
     */
    void start(Runnable runnable);

    /**
     * 在定时任务池中执行
     */
    void startByPoll(Runnable runnable);

    /**
     * 通过任务id重试
     */
    void retry(String taskId);

    /**
     * 通过任务id重试
     */
    void retry(String taskId, CallBack<Boolean> callBack);

    /**
     * 执行成功调用这个方法清除记录
     */
    void runSuccess(String taskId);



    final class InstanceHolder {
        /**
         * Created when the holder class is first initialized, so every caller shares the same
         * executors and task maps.
         */
        private static final Retry instance = new RetryImpl();

        public static Retry getInstance() {
            return instance;
        }
    }
}
