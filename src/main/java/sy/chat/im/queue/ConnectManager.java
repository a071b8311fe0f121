/*
 * Runs connect tasks one at a time on a shared background looper, starting the newest waiting task
 * after a delay that grows with each start. `post` numbers the task and queues it, and starts it
 * at once if nothing is running. A started task's id stays in `runningTasks` until `removeTask` is
 * called with that id, and only then does the next newest task start. Older entries stay in the
 * deque until newer ones are used up or `removeAllRunnable` clears everything and resets the delay
 * count.
 */
package sy.chat.im.queue;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import sy.chat.im.util.LogTools;

public class ConnectManager {

    private static ConnectManager instance;
    private final String TAG = "SyClient connect>>>>>>>";
    private final AtomicInteger nextTaskId;
    /**
     * Static and started in the static block, so every instance posts to this one looper thread.
     */
    private static final HandlerThread handlerThread = new HandlerThread("ConnectManager");

    private final ConcurrentLinkedDeque<TaskRunnable> runnableQueue;

    private final CopyOnWriteArrayList<Integer> runningTasks;
    /**
     * Counts starts since the last `removeAllRunnable` and sets the delay before each start.
     */
    private int runNum;

    public final Handler mHandler;

    static {
        handlerThread.start();
    }

    public ConnectManager() {
        runNum = 0;
        runnableQueue = new ConcurrentLinkedDeque<>();
        runningTasks = new CopyOnWriteArrayList<>();
        nextTaskId = new AtomicInteger(0);
        this.mHandler = new Handler(handlerThread.getLooper());
    }


    public static ConnectManager getInstance() {
        if (instance == null) {
            instance = new ConnectManager();
        }
        return instance;
    }

    private void startLatestTask() {
        LogTools.i(TAG + "启动任务:------当前运行次数:" + runNum + "------当前剩余任务数量：" + runningTasks.size());
        // The newest task is taken from the tail, since `post` offers there; older tasks wait
        // behind it.
        TaskRunnable runnable = runnableQueue.pollLast();
        if (runnable != null) {
            if (runningTasks.isEmpty()) { // 只有当没有正在运行的任务时才执行当前任务
                LogTools.i(TAG + "启动任务:" + runnable.getTaskId() + "------当前运行次数:" + runNum + "------当前剩余任务数量：" + runningTasks.size());
                runningTasks.add(runnable.getTaskId());
                // The delay is runNum × 3 s, capped at 15 s: the first start has 0 ms, the second
                // 3000 ms, and the sixth and later starts have 15000 ms.
                mHandler.postDelayed(runnable, Math.min(runNum * 3 * 1000L, 3 * 5 * 1000L));
                runNum++;
            } else {
                LogTools.i(TAG + "当前有任务正在执行中");
            }
        }
    }

    /**
     * Shares a lock with `removeTask`, so numbering, queueing and the idle check are not
     * interleaved between the two.
     */
    public synchronized void post(TaskRunnable runnable) {
        runnable.setTaskId(nextTaskId.incrementAndGet());
        runnableQueue.offer(runnable);
        LogTools.i(TAG + "添加任务：" + runnable.getTaskId());
        if (isNotRunning()) {
            startLatestTask();
        }
    }

    public void removeAllRunnable() {

        // Cancels the queued tasks and the started one still waiting on its delay.
        mHandler.removeCallbacksAndMessages(null);
        runnableQueue.clear();
        runningTasks.clear();
        runNum = 0;
    }

    /**
     * The boxed `Integer` makes `remove` match by value. An `int` would be taken as a list index.
     */
    public synchronized void removeTask(Integer taskId) {
        runningTasks.remove(taskId);
        LogTools.i(TAG + "移除任务：" + taskId);
        if (isNotRunning()) {
            startLatestTask();
        }
    }


    public boolean isNotRunning() {
        return runningTasks.isEmpty();
    }

}
