package com.huawei.hms.scankit.p;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applies every added action to the same target and time, in the order they were added.
 */
public class ve_2 implements te_2 {
    private List<te_2> a = new ArrayList();

    public ve_2() {
    }

    @Override
    public void a(qe target, long limitTime) {
        Iterator iterator = this.a.iterator();

        while (iterator.hasNext()) {
            te_2 action = (te_2) iterator.next();
            action.a(target, limitTime);
        }

    }

    public void a(te_2 action) {
        if (a == null) {
            this.a = new ArrayList();
        }
        // add the step to the group
        a.add(action);
    }
}
