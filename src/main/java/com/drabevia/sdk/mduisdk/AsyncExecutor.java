/*
 * Hands Runnable tasks to a cached thread pool, ignoring null tasks and printing any exception
 * thrown while submitting them.
 */
package com.drabevia.sdk.mduisdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AsyncExecutor {

    protected ExecutorService executor = Executors.newCachedThreadPool();

    public AsyncExecutor() {
    }

    public void runInBackground(Runnable task) {

        if(task == null)
            return;

        try {
            executor.execute(task);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
