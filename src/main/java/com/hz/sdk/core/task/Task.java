package com.hz.sdk.core.task;

/**
 * A runnable that carries the values it was created with and hands them to work().
 */
public abstract class Task implements Runnable {

    private final Object[] args;

    public Task(Object... args) {
        this.args = args;
    }

    public abstract void work(Object... args);

    @Override
    public void run() {
        work(args);
    }
}
