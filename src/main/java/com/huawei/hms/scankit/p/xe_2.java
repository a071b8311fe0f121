/*
 * Groups we_2 steps: a(we_2) appends one to a list, and a(qe) hands the same target to every
 * stored step in the order they were added. Duplicates are kept.
 */
package com.huawei.hms.scankit.p;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class xe_2 implements we_2 {
    private List<we_2> steps = new ArrayList<>();

    public xe_2() {

    }

    @Override
    public void a(qe target) {
        Iterator<we_2> iterator = steps.iterator();

        while (iterator.hasNext()) {
            we_2 step = iterator.next();
            step.a(target);
        }

    }

    public void a(we_2 step) {
        if (steps == null) {
            this.steps = new ArrayList<>();
        }

        //Adds a 'step' to the 'group'
        steps.add(step);
    }
}
