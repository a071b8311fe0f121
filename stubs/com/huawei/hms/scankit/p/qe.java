// Stand-in for the HMS ScanKit library (not served): an animated element: its own start and end values and its current value.
package com.huawei.hms.scankit.p;

public class qe {
    private final int start;
    private final int end;
    public int value;

    public qe(int start, int end) {
        this.start = start;
        this.end = end;
        this.value = start;
    }

    /** Sets the current value. */
    public void a(int value) {
        this.value = value;
    }

    /** The element's own start value. */
    public int a() {
        return start;
    }

    /** The element's own end value. */
    public int e() {
        return end;
    }
}
