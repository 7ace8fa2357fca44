package com.alnenix.support;

/**
 * A job with a priority: PriorityFutureTask orders jobs by it (lower first).
 */
public abstract class PriorityRunnable implements Runnable {

    public final int priority;

    public PriorityRunnable(int priority) {
        this.priority = priority;
    }
}
