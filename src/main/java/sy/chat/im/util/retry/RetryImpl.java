/*
 * Runs tasks on a single worker thread, or on a two-thread pool for startByPoll, and keeps
 * per-task-id retry state in two concurrent maps. startAndRetry records a zero count and the
 * config, then runs the task once. Each retry call reruns it and raises the count until the count
 * equals the cap. runSuccess drops both entries.
 */
package sy.chat.im.util.retry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sy.chat.api.callback.CallBack;

public class RetryImpl implements Retry{
    /**
     * 任务队列
     */
    private final ExecutorService taskQueue = Executors.newSingleThreadExecutor();
    /**
     * 定时任务池
     */
    private final ExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(2);
    /**
     * 已重试次数
     */
    private final Map<String, Integer> cacheRetryTaskRunTimes = new ConcurrentHashMap<>();
    /**
     * 任务数据
     */
    private final Map<String, RetryConfig> cacheRetryTaskRunnable = new ConcurrentHashMap<>();



    @Override
    public void retry(String taskId) {
        this.retry(taskId, null);
    }

    @Override
    public void runSuccess(String taskId) {
        cacheRetryTaskRunnable.remove(taskId);
        cacheRetryTaskRunTimes.remove(taskId);
    }

    @Override
    public void startAndRetry(Runnable runnable, String taskId, int maxRunTimes) {
        // Resets the count to zero even if the id already exists, and the put below replaces any
        // earlier config for it.
        cacheRetryTaskRunTimes.put(taskId, 0);

        RetryConfig config = new RetryConfig();
        config.setRunnable(runnable);
        config.setMaxRunTimes(maxRunTimes);
        config.setTaskId(taskId);
        cacheRetryTaskRunnable.put(taskId, config);

        this.start(runnable);
    }

    @Override
    public void retry(String taskId, CallBack<Boolean> callBack) {
        if(!cacheRetryTaskRunTimes.containsKey(taskId)) {
            if(callBack != null) {
                callBack.onFail("taskId 不存在可执行的任务！");
            }
            return;
        }
        RetryConfig config = cacheRetryTaskRunnable.get(taskId);
        if(config == null) {
            if(callBack != null) {
                callBack.onFail("taskId 未获取到重试策略！");
            }
            return;
        }
        Integer runTimes = cacheRetryTaskRunTimes.get(taskId);
        if(runTimes == null) {
            runTimes = 0;
        }
        // Example: with maxRunTimes 3, the first run from startAndRetry is not counted, and three
        // retries raise the count 0→1→2→3. A fourth retry fails here, so the task runs at most
        // four times.
        if(runTimes.equals(config.getMaxRunTimes())) {
            if(callBack != null) {
                callBack.onFail("已达到最大重试次数！");
            }
            return ;
        }
        Runnable runnable = config.getRunnable();

        cacheRetryTaskRunTimes.put(taskId, runTimes + 1);

        // onSuccess only means the rerun was queued, not that it finished or succeeded.
        this.start(runnable);
        if(callBack != null) {
            callBack.onSuccess(true);
        }
    }

    @Override
    public void start(Runnable runnable) {
        taskQueue.execute(runnable);
    }

    @Override
    public void startByPoll(Runnable runnable) {
        scheduledThreadPool.execute(runnable);
    }
}
