/*
 * Carries one CacheTask as the unit that the task queue hands back when polled.
 */
package app.cache.task;

public class QueueItem {
	public CacheTask task;
	
	public QueueItem(CacheTask task_,int priority) {
		this.task = task_;
	}

}
