// Stand-in for the HMS ScanKit library (not served): a one-time set-up of an animated element.
package com.huawei.hms.scankit.p;

public interface we_2 {
    void a(qe target);
}
