/*
 * Wraps an Android CountDownTimer that counts down from a set number of milliseconds in one-second
 * steps. It reports remaining whole seconds and the end of each run to a TimerListener. Configure
 * it with setTime, setLoop, setLoopMax and setTimerListener before onStart, because the
 * CountDownTimer is built once, on the first onStart, from the time set at that moment. With
 * looping on, each finished run restarts the same timer until loopMax reaches zero, or with no end
 * when loopMax is null. onStop cancels and drops the timer, so the next onStart builds a new one.
 */
package sy.chat.im.util;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;

/**
 * @FileName:sy.chat.im.util.TimerUtil.java
 * @Description: 倒计时工具
 */
public class TimerUtil {
    private boolean isLoop;
    /**
     * A null value means an endless loop when looping is on; a number is the count of runs left,
     * lowered by one at each finish.
     */
    private Integer loopMax;
    /**
     * Duration of one run in milliseconds, as CountDownTimer expects.
     */
    private long time;
    private final String TAG = "TimerUtil";
    private CountDownTimer timer;
    private TimerListener timerListener;
    private final long countDownInterval = 1000;


    public TimerUtil() {
    }

    public void onStart() {
        // An existing timer is reused, so a setTime call made after the first start has no effect
        // until onStop has cleared it.
        if (timer == null) {
            Log.e(TAG, "开始刷新");
            timer = new CountDownTimer(getTime(), countDownInterval) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("倒计时--->", String.valueOf(millisUntilFinished));
                    if (readTimerListener(TimerUtil.this) != null) {
                        //换算为秒
                        long remainingMinutes = millisUntilFinished / 1000;
                        readTimerListener(TimerUtil.this).onTick(remainingMinutes);
                    }
                }

                @Override
                public void onFinish() {
                    // The outer instance's state is read through the static helpers, since this
                    // code runs inside the anonymous CountDownTimer.
                    if (isLooping(TimerUtil.this)) {
                        if (readLoopMax(TimerUtil.this) != null) {
                            readLoopMax(TimerUtil.this);
                            // With loopMax 3, finishes lower it to 2 and 1 and restart, and the
                            // third finish lowers it to 0 and stops, so there are three runs in
                            // total.
                            writeLoopMax(TimerUtil.this, readLoopMax(TimerUtil.this) - 1);
                            if (readLoopMax(TimerUtil.this) > 0) {
                                readTimer(TimerUtil.this).start();
                            } else {
                                // onStop nulls the timer and calls the listener's onStop, and
                                // onTimeFinish is still called afterwards.
                                onStop();
                            }
                        } else {
                            readTimer(TimerUtil.this).start();
                        }

                    }
                    // onTimeFinish fires after every run, whether the timer restarted, stopped, or
                    // does not loop.
                    if (readTimerListener(TimerUtil.this) != null) {
                        readTimerListener(TimerUtil.this).onTimeFinish();
                    }

                }
            };
        }
        timer.start();
    }

    /**
     * Fires onTimeFinish once at once, before the first countdown, so the listener acts at time
     * zero and then after each run.
     */
    public void onStartAndRun() {
        if (getTimerListener() != null) {
            getTimerListener().onTimeFinish();
        }
        onStart();
    }


    public void onStop() {
        Log.e(TAG, "停止刷新,释放对象");
        if (timer != null) {
            // Cancelling and nulling lets the next onStart build a fresh timer with the current
            // time.
            timer.cancel();
            timer = null;
        }
        if (getTimerListener() != null) {
            getTimerListener().onStop();
        }
    }

    public static TimerUtil createTimerUtil() {
        return new TimerUtil();
    }

    private boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    private long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private TimerListener getTimerListener() {
        return timerListener;
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }


    public static boolean isLooping(TimerUtil timerUtil) {
        return timerUtil.isLoop();
    }

    public static TimerListener readTimerListener(TimerUtil timerUtil) {
        return timerUtil.getTimerListener();
    }

    public interface TimerListener {
        void onTick(long time);

        void onTimeFinish();

        void onStop();
    }

    /**
     * Together with the read helpers, gives static access to instance fields and getters, some of
     * them private.
     */
    public static void writeLoopMax(TimerUtil timerUtil, Integer loop) {
        timerUtil.setLoopMax(loop);
    }

    public static CountDownTimer readTimer(TimerUtil timerUtil) {
        return timerUtil.timer;
    }

    public static Integer readLoopMax(TimerUtil timerUtil) {
        return timerUtil.getLoopMax();
    }

    public Integer getLoopMax() {
        return loopMax;
    }

    public void setLoopMax(Integer loopMax) {
        this.loopMax = loopMax;
    }

}
