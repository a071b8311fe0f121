/*
 * Serialises data-sync tasks on a dedicated looper thread, polling every 50 ms once `start` has
 * sent the first message. On each tick, if no task id is marked running, the head of the deque is
 * taken, marked and run on this thread. Later tasks wait for `removeTask` to free that id. `post`
 * appends at the tail and `postFirst` pushes to the head. `stop` empties both collections, removes
 * pending messages, quits the thread and clears the singleton.
 */
package sy.chat.im.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import sy.chat.im.util.LogTools;

public class SyncDataQueueManager {

    private final String TAG = "SyClient SyncDataQueueManager >>>>>>>";

    private static SyncDataQueueManager instance;
    private final AtomicInteger nextTaskId;
    private final ConcurrentLinkedDeque<TaskRunnable> runnableQueue;

    private final CopyOnWriteArrayList<Integer> runningTasks;

    private final HandlerThread handlerThread;

    private final Handler mHandler;

    private SyncDataQueueManager() {
        nextTaskId = new AtomicInteger(0);
        runnableQueue = new ConcurrentLinkedDeque<>();
        runningTasks = new CopyOnWriteArrayList<>();
        handlerThread = new HandlerThread("SyncDataQueueManager");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (runningTasks.isEmpty() && !runnableQueue.isEmpty()) {
                        // Head first: with `post` only, tasks run in arrival order.
                        TaskRunnable next = runnableQueue.pollFirst();
                        if (next != null) {
                            LogTools.i(TAG + "执行任务：" + next.getTaskId());
                            runningTasks.add(next.getTaskId());
                            next.run();
                        }
                    }
                    // Re-sends a copy because the dispatched message is recycled. The 50 ms gap is
                    // the longest a freed slot waits before the next task starts.
                    mHandler.sendMessageDelayed(Message.obtain(msg), 50);
                }
            }
        };

    }

    public synchronized void post(TaskRunnable r) {
        r.setTaskId(nextTaskId.incrementAndGet());
        runnableQueue.offerLast(r);
    }

    public synchronized void postFirst(TaskRunnable r) {
        r.setTaskId(nextTaskId.incrementAndGet());
        runnableQueue.offerFirst(r);
    }

    public static SyncDataQueueManager getInstance() {
        if (instance == null) {
            instance = new SyncDataQueueManager();
        }
        return instance;
    }


    /**
     * Clearing `runningTasks` also lets the loop start the next posted task without waiting for
     * `removeTask`.
     */
    public void removeAllTask() {
        runnableQueue.clear();
        runningTasks.clear();
    }

    public void removeTask(Integer taskId) {
        LogTools.i(TAG + "任务执行结束：" + taskId);
        // The boxed `Integer` makes `remove` match the id by value, not by list index.
        runningTasks.remove(taskId);
    }


    public void start() {
        LogTools.i(TAG + "启动消息队列：");
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    public void stop() {

        removeAllTask();

        mHandler.removeCallbacksAndMessages(null);
        // The looper thread ends too; the next instance starts its own.
        handlerThread.quitSafely();

        instance = null;
    }
}
