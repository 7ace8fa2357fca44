/*
 * Wraps a PriorityRunnable as a FutureTask with a null result and makes tasks comparable by
 * priority.
 */
package com.alnenix.support;

import java.util.concurrent.FutureTask;

public class PriorityFutureTask extends FutureTask<PriorityRunnable>  implements Comparable {


    public final PriorityRunnable runnable;

    @Override
    public int compareTo(Object another) {
        PriorityRunnable p1 = runnable;
        PriorityRunnable p2 = ((PriorityFutureTask)another).runnable;
        // Ascending order: priority 1 compares below priority 5, so it sorts first.
        return p1.priority - p2.priority;
    }

    public PriorityFutureTask(PriorityRunnable runnable) {
        super(runnable, null);
        this.runnable = runnable;
    }
}
