package com.huawei.hms.scankit.p;

import android.view.animation.Interpolator;

/**
 * Moves an int value on the target from a start value to an end value over a fixed time window,
 * shaped by the interpolator.
 */
public class ue_2 implements te_2 {
    private final int a;
    private final int b;
    private final float e;
    private final long c;
    private final long d;
    private final Interpolator f;

    public ue_2(int startValue, int endValue, long startTime, long endTime, Interpolator interpolator) {
        this.a = startValue;
        this.b = endValue;
        this.c = startTime;
        this.d = endTime;
        this.e = (float) (endTime - startTime);
        this.f = interpolator;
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
        if (limitTime >= this.c && limitTime <= this.d && Float.compare(this.e, 0.0F) != 0) {
            float alpha = (float) (limitTime - this.c) / this.e;
            float complified = this.f.getInterpolation(alpha);
            // Example: values 0 to 100 over times 1000 to 1500 at time 1250 give a fraction of
            // 0.5, so a linear interpolator sets 50. The cast truncates toward zero.
            target.a((int) ((float) this.b(target) + (float) this.c(target) * complified));
        }

    }

    private int c(qe target) {
        return this.a(target) - this.b(target);
    }

    // -1 means the target's own start value is used
    private int b(qe target) {
        return this.a == -1 ? target.a() : this.a;
    }

    // -1 means the target's own end value is used
    private int a(qe target) {
        return this.b == -1 ? target.e() : this.b;
    }
}
