/*
 * Runs only the newest posted task and drops the rest, on its own looper thread. `start` sends a
 * message with `what` 1 that the handler re-sends to itself every 200 ms. On each tick, if no task
 * is marked running and the queue has entries, it takes the newest, marks its id running, runs it
 * on this thread, then clears the queue. Nothing else runs until `removeTask` frees that id.
 * `stop` empties both collections, cancels the loop, ends the thread and drops the singleton so
 * `getInstance` builds a fresh one.
 */
package sy.chat.im.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import sy.chat.im.util.LogTools;

/**
 * 只执行最新提交的任务，执行后丢弃队列中较早的任务
 */
public class ConversationCallBackManager {
    private final String TAG = "SyClient ConversationCallBackManager >>>>>>>";
    private final AtomicInteger nextTaskId;
    private static ConversationCallBackManager instance;
    private final List<Integer> runningTasks;

    private final HandlerThread handlerThread;
    private final Handler mHandler;


    private final ConcurrentLinkedDeque<TaskRunnable> runnableQueue;

    private ConversationCallBackManager() {
        nextTaskId = new AtomicInteger(0);
        runningTasks = new CopyOnWriteArrayList<>();
        handlerThread = new HandlerThread("ConversationManager");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (runningTasks.isEmpty() && !runnableQueue.isEmpty()) {
                        // `pollLast` picks the newest entry, since `post` offers at the tail.
                        TaskRunnable next = runnableQueue.pollLast();
                        if (next != null) {
                            LogTools.i(TAG + "执行任务：" + next.getTaskId());
                            runningTasks.add(next.getTaskId());
                            next.run();
                            // Clearing after `run` also drops any task posted from another thread
                            // while `next` was running, not only the earlier ones.
                            runnableQueue.clear();
                            LogTools.i(TAG + "剩余任务：" + runnableQueue.size());
                        }
                    }
                    // The handled message goes back to the pool after dispatch, so a copy is sent
                    // to keep the loop going.
                    mHandler.sendMessageDelayed(Message.obtain(msg), 200);
                }
            }
        };

        // Assigned after the handler is created. The handler reads it only once `start` has sent
        // the first message.
        runnableQueue = new ConcurrentLinkedDeque<>();
    }

    public static ConversationCallBackManager getInstance() {
        if (instance == null) {
            instance = new ConversationCallBackManager();
        }
        return instance;
    }

    public synchronized void post(TaskRunnable r) {
        r.setTaskId(nextTaskId.incrementAndGet());
        runnableQueue.offer(r);
    }


    public void removeAllTask() {
        runnableQueue.clear();
        runningTasks.clear();
    }

    public void removeTask(Integer taskId) {
        LogTools.i(TAG + "任务执行结束：" + taskId);
        // The boxed `Integer` makes `remove` match by value. An `int` would be taken as a list
        // index.
        runningTasks.remove(taskId);
    }


    public void start() {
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
