/*
 * Base for queued work. A queue manager sets the int id when the task is posted. The creation time
 * is read once, in nanoseconds, from the elapsed-real-time clock, which includes deep sleep.
 */
package sy.chat.im.queue;

import android.os.SystemClock;

/**
 * 任务实体类
 */
public abstract class TaskRunnable implements Runnable {
    private int taskId;

    private final long taskTime = SystemClock.elapsedRealtimeNanos();

    public int getTaskId() {
        return taskId;
    }

    public Long getTaskTime() {
        return taskTime;
    }


    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

}
