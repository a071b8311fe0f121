/*
 * Queues sync-message tasks and runs them one by one on a private looper thread. `start` sends a
 * message with `what` 1 that the handler re-sends to itself every 10 ms. On a tick where nothing
 * is marked running, it pops the head task, records its id and runs it synchronously. Another task
 * starts only after `removeTask` drops that id or `removeAllTask` clears the list. `postFirst`
 * queues ahead of waiting tasks. `stop` tears down the thread and nulls the singleton so a later
 * `getInstance` starts over with ids from 1.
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

/**
 * SyncMessage队列
 */
public class SyncMessageQueueManager {

    private final String TAG = "SyClient SyncMessageQueueManager >>>>>>>";
    private static SyncMessageQueueManager instance;
    private final AtomicInteger nextTaskId;
    private final ConcurrentLinkedDeque<TaskRunnable> runnableQueue;

    private final CopyOnWriteArrayList<Integer> runningTasks;

    private final HandlerThread handlerThread;

    private final Handler mHandler;

    private SyncMessageQueueManager() {
        nextTaskId = new AtomicInteger(0);
        runnableQueue = new ConcurrentLinkedDeque<>();
        runningTasks = new CopyOnWriteArrayList<>();
        handlerThread = new HandlerThread("SyncMessageQueueManager");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (runningTasks.isEmpty() && !runnableQueue.isEmpty()) {
                        // The head entry is the oldest `post`, or the latest `postFirst` if any.
                        TaskRunnable next = runnableQueue.pollFirst();
                        if (next != null) {
                            LogTools.i(TAG + "执行任务：" + next.getTaskId());
                            runningTasks.add(next.getTaskId());
                            next.run();
                        }
                    }
                    // The dispatched message is recycled by the looper, so a copy is scheduled.
                    // Ticks are 10 ms apart.
                    mHandler.sendMessageDelayed(Message.obtain(msg), 10);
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

    public static SyncMessageQueueManager getInstance() {
        if (instance == null) {
            instance = new SyncMessageQueueManager();
        }
        return instance;
    }


    public void removeAllTask() {
        runnableQueue.clear();
        runningTasks.clear();
    }

    /**
     * Frees the single running slot. A task that never reports back blocks the queue until
     * `removeAllTask` or `stop`.
     */
    public void removeTask(Integer taskId) {
        LogTools.i(TAG + "任务执行结束：" + taskId);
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
