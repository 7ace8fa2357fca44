package com.alnenix.support;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The support library's executors: download jobs write their state one after another on the
 * serial executor.
 */
public class ExecutorHolder implements ExecutorProvider {

    public final Executor serialExecutor = Executors.newSingleThreadExecutor();
}
