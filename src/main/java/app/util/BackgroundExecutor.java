/*
 * Holds a lazily created shared scheduled thread pool sized to the processor count. Each pool
 * thread runs at Android background priority under a numbered name, and callers submit work
 * through execute.
 */
package app.util;

import android.util.SparseArray;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundExecutor {

	public static final int coreCount;
	/**
	 * Shared by every instance and starting at 1, so threads are named AssistTask #1, AssistTask
	 * #2 and so on.
	 */
	public static AtomicInteger threadCounter = new AtomicInteger(1);
	public ScheduledExecutorService executor;
	
	static {
		coreCount = Runtime.getRuntime().availableProcessors();
	}
	
	static {
		new SparseArray<Object>();
	}
	
	public static AtomicInteger getThreadCounter() {
		return threadCounter;
	}
	
	public BackgroundExecutor() {
		this.executor = Executors.newScheduledThreadPool(coreCount,
				 new ThreadFactory() {
					@Override
					public Thread newThread(final Runnable r) {

						Runnable realRunnable = new Runnable() {
								
								@Override
								public void run() {
									// Priority is set once on the pool thread before its worker
									// loop starts, so it holds for every task that thread later
									// runs.
									android.os.Process
										.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
									r.run();		
								}
							};
							
						Thread thread = new Thread(realRunnable, "AssistTask #" + getThreadCounter().getAndIncrement());
						return thread;
					}
				});		
		}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized BackgroundExecutor getInstance() {
		if (instance == null)
			instance = new BackgroundExecutor();

		return instance;
	}

	public static BackgroundExecutor instance;

	public void execute(Runnable r) {
		executor.execute(r);
	}
}
