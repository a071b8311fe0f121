package com.huawei.hms.scankit.p;

import android.view.animation.Interpolator;

/**
 * Moves an int value on the target from a start value to an end value over a fixed time window,
 * shaped by the interpolator.
 */
public class ue_2 implements te_2 {
    private final int startValue;
    private final int endValue;
    private final float duration;
    private final long startTime;
    private final long endTime;
    private final Interpolator interpolator;

    public ue_2(int startValue, int endValue, long startTime, long endTime, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = (float) (endTime - startTime);
        this.interpolator = interpolator;
    }

    /**
     * Updates the target based on the current time, start and end time
     * and the start and end values.
     * Has no effect if the time is not between the start and end time
     * or if the duration is 0.
     *
     * @param target    The animation target
     * @param limitTime The current animation time
     */
    @Override
    public void a(qe target, long limitTime) {
        // Both ends of the window are inclusive. Outside the window, or with a zero duration, the
        // target is left unchanged.
        if (limitTime >= this.startTime && limitTime <= this.endTime && Float.compare(this.duration, 0.0F) != 0) {
            float alpha = (float) (limitTime - this.startTime) / this.duration;
            float interpolated = this.interpolator.getInterpolation(alpha);
            // Example: values 0 to 100 over times 1000 to 1500 at time 1250 give a fraction of
            // 0.5, so a linear interpolator sets 50. The cast truncates toward zero.
            target.a((int) ((float) this.startOf(target) + (float) this.range(target) * interpolated));
        }

    }

    private int range(qe target) {
        return this.endOf(target) - this.startOf(target);
    }

    // -1 means the target's own start value is used
    private int startOf(qe target) {
        return this.startValue == -1 ? target.a() : this.startValue;
    }

    // -1 means the target's own end value is used
    private int endOf(qe target) {
        return this.endValue == -1 ? target.e() : this.endValue;
    }
}
