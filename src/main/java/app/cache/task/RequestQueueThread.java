/*
 * Runs one cache task at a time on a worker thread, taken from a TaskQueue of numbered groups,
 * while other threads enqueue, cancel or query tasks. Every touch of current and the queue happens
 * under this thread's monitor. Enqueue may cancel the running task through preempt, then replaces
 * any queued task with the same key and wakes takeNext. The run loop takes a task, calls process
 * on it, clears current and pauses 100 ms. Interruption sets stopped, which ends the loop.
 */
package app.cache.task;

import android.text.TextUtils;

import app.reader.download.DownloadPriority;
import app.reader.menu.ReaderHelper;

public class RequestQueueThread extends Thread {
	public TaskQueue queue;
	public CacheTask current;
	public boolean stopped;

	public RequestQueueThread() {
		// Priority 10 is Thread.MAX_PRIORITY.
		setPriority(10);
		queue = new TaskQueue();
		stopped = false;
	}

	public synchronized void enqueue(int queueIndex, String tag, DownloadPriority priority, CacheTask task, boolean urgent) {
		if (task == null || TextUtils.isEmpty(task.key)) {
			return;
		}
		// Nothing is queued while the first queue still holds tasks.
		if (queue.groups.get(0).size() > 0) {
			return;
		}

		task.priority = priority;
		task.taskName = tag;
		task.queueIndex = queueIndex;
		// Preempt runs before the same-key check, so a running task can be cancelled even when the
		// new task is then dropped.
		preempt(task);

		// A current task that is not active with the same key counts as already running, so no
		// copy is queued.
		if (current != null && !current.active && TextUtils.equals(current.key, task.key)) {
			return;
		}

		// Removing by key first keeps each key queued once; enqueuing it again moves it to the new
		// group and position.
		queue.removeTask(task.key);
		queue.add(queueIndex, task, urgent);
		// Wakes takeNext if it is blocked in wait().
		notifyAll();
	}

	/**
	 * Returns false only when the key matched the running task, which was asked to cancel, and the
	 * queue is then not searched; an empty key returns true.
	 */
	public synchronized boolean cancelByKey(String key) {
		boolean removedCurrent = false;
		if (!TextUtils.isEmpty(key) && current != null && TextUtils.equals(key, current.key)) {
			current.cancelLoad();
			removedCurrent = true;
		} else if (!TextUtils.isEmpty(key)) {
			queue.removeTask(key);
		}
		return !removedCurrent;
	}

	/**
	 * A lower queue index wins. For example, a current task in group 2 is cancelled by a new task
	 * in group 1. In the same group, an ONLINEIMMEDIATELY task cancels only when its priority or
	 * name differs, and an OFFLINEIMMEDIATELY task always cancels.
	 */
	public final synchronized void preempt(CacheTask task) {
		if (current != null && !current.active) {
			DownloadPriority currentPriority = current.priority;
			boolean shouldCancel = current.queueIndex > task.queueIndex;

			if (!shouldCancel && current.queueIndex == task.queueIndex) {
				if ((currentPriority != task.priority || !TextUtils.equals(current.taskName, task.taskName))
						&& task.priority == DownloadPriority.ONLINEIMMEDIATELY) {
					shouldCancel = true;
				} else if (task.priority == DownloadPriority.OFFLINEIMMEDIATELY) {
					shouldCancel = true;
				}
			}
			if (shouldCancel) {
				current.cancelLoad();
			}
		}
	}

	public synchronized void cancelByCode(int priorityCode) {
		queue.clearPriority(priorityCode);
		if (current != null && current.queueIndex == priorityCode) {
			current.cancelLoad();
		}
	}

	@Override
	public void run() {
		for (;;) {
			if (stopped) {
				return;
			}

			// A current task whose active flag is set counts as idle, so it can be replaced by the
			// next queued task.
			if (isIdle()) {
				QueueItem queueItem = takeNext();
				if (queueItem != null) {
					synchronized (this) {
						current = queueItem.task;
					}
				}
			}

			if (!isIdle()) {
				// process() runs outside the monitor, so other threads can still reach
				// current.cancelLoad while it works.
				CacheTask task = current;
				if (task != null) {
					task.process();
				}
				synchronized (this) {
					current = null;
				}
			}

			try {
				// While ReaderHelper.frozen is set, the loop skips the pause.
				if (!ReaderHelper.frozen) {
					Thread.sleep(100L);
				}
			} catch (InterruptedException e) {
				stopped = true;
			}
		}
	}

	public QueueItem takeNext() {
		for (;;) {
			synchronized (this) {
				if (stopped) {
					return null;
				}
				if (queue.size() > 0) {
					return queue.poll();
				}
				try {
					// wait() releases the monitor until notifyAll from enqueue; returns null once
					// stopped or interrupted.
					wait();
				} catch (InterruptedException e) {
					stopped = true;
					return null;
				}
			}
		}
	}

	public synchronized void stopCurrent() {
		if (current != null) {
			current.cancelLoad();
		}
	}

	/** Whether the task with this key is running or waiting in the queue. */
	public synchronized boolean isQueued(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		if (current != null && TextUtils.equals(key, current.key)) {
			return true;
		}
		for (java.util.List<CacheTask> group : queue.groups) {
			// Each group is also locked on its own while it is scanned.
			synchronized (group) {
				for (CacheTask task : group) {
					if (key.equals(task.key)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public synchronized boolean isIdle() {
		return current == null || current.active;
	}

	public synchronized void removeForBook(int queueIndex, DownloadPriority priority) {
		queue.removeForBook(queueIndex, priority);
	}

}
