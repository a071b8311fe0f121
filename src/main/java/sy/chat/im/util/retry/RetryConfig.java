/*
 * Holds the Runnable, task id and run cap that RetryImpl stores per task id and reads back in
 * retry.
 */
package sy.chat.im.util.retry;

/**
 * 重试配置
 */
public class RetryConfig {
    /**
     * Boxed; retry compares the stored count to it with equals, so a null cap never matches and
     * retries never stop.
     */
    private Integer maxRunTimes;
    private Runnable runnable;
    private String taskId;

    public Integer getMaxRunTimes() {
        return maxRunTimes;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setMaxRunTimes(Integer maxRunTimes) {
        this.maxRunTimes = maxRunTimes;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
