// Stand-in for the HMS ScanKit library (not served): a change applied to an animated element at a time.
package com.huawei.hms.scankit.p;

public interface te_2 {
    void a(qe target, long time);
}
