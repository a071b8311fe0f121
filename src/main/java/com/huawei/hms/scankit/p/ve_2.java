/*
 * Groups te_2 steps: a(te_2) appends one to a list, and a(qe, long) forwards the same target and
 * time to every stored step in the order they were added. A step added twice runs twice.
 */
package com.huawei.hms.scankit.p;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ve_2 implements te_2 {
    private List<te_2> actions = new ArrayList<>();

    public ve_2() {
    }

    @Override
    public void a(qe target, long limitTime) {
        Iterator<te_2> iterator = this.actions.iterator();

        while (iterator.hasNext()) {
            te_2 action = iterator.next();
            action.a(target, limitTime);
        }

    }

    public void a(te_2 action) {
        if (actions == null) {
            this.actions = new ArrayList<>();
        }
        // add the step to the group
        actions.add(action);
    }
}
