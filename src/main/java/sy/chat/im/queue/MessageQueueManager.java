/*
 * Runs posted tasks strictly one at a time in queue order, polling on its own looper thread.
 * `start` sends a message with `what` 1. The handler re-sends it every 1 ms and, whenever no id is
 * marked running, takes the head task, marks it and runs it on this thread. The next task waits
 * until `removeTask` is called with that id. `postFirst` lets a task jump ahead of everything
 * waiting. `stop` clears state, cancels the loop, ends the thread and nulls the singleton.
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

public class MessageQueueManager {

    private final String TAG = "SyClient MessageQueueManager >>>>>>>";
    private final AtomicInteger nextTaskId;
    private final ConcurrentLinkedDeque<TaskRunnable> runnableQueue;

    private final CopyOnWriteArrayList<Integer> runningTasks;

    private final HandlerThread handlerThread;

    private static MessageQueueManager instance;

    private final Handler mHandler;

    private MessageQueueManager() {
        nextTaskId = new AtomicInteger(0);
        runnableQueue = new ConcurrentLinkedDeque<>();
        runningTasks = new CopyOnWriteArrayList<>();
        handlerThread = new HandlerThread("MessageQueueManager");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (runningTasks.isEmpty() && !runnableQueue.isEmpty()) {
                        // Taken from the head: `post` tasks run in arrival order, and `postFirst`
                        // tasks run before them.
                        TaskRunnable next = runnableQueue.pollFirst();
                        if (next != null) {
                            LogTools.i(TAG + "执行任务：" + next.getTaskId());
                            runningTasks.add(next.getTaskId());
                            next.run();
                        }
                    }
                    // The handled message is recycled after dispatch, so a copy keeps the 1 ms
                    // loop alive.
                    mHandler.sendMessageDelayed(Message.obtain(msg), 1);
                }
            }
        };

    }

    public static MessageQueueManager getInstance() {
        if (instance == null) {
            instance = new MessageQueueManager();
        }
        return instance;
    }


    public synchronized void post(TaskRunnable r) {
        r.setTaskId(nextTaskId.incrementAndGet());
        runnableQueue.offer(r);
    }

    /**
     * Ids still rise with posting order, so an id does not show the run order once `postFirst` is
     * used.
     */
    public synchronized void postFirst(TaskRunnable r) {
        r.setTaskId(nextTaskId.incrementAndGet());
        runnableQueue.offerFirst(r);
    }


    public void removeAllTask() {
        runnableQueue.clear();
        runningTasks.clear();
    }

    /**
     * Must be called after each task finishes, or the loop never starts another.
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
