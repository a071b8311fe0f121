// Stand-in for a push SDK (a cloud service, not rebuilt): HMS's holder of the application.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    public Application application;

    public void init(Application application) {
        this.application = application;
    }
}
