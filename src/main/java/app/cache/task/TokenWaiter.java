package app.cache.task;

import app.reader.ReaderPageListener;

public abstract class TokenWaiter {
	public ReaderPageListener listener;
	public Object lock;
	public int resultCode;
	public Object[] results;
	public long currentToken;
	public boolean waiting;
	public boolean active;
	
	public TokenWaiter() {
		lock = new Object();
		waiting = false;
		active = false;
		currentToken = -1L;
	}

	/**
	 * Results are kept only for the current token. Stale completions still wake waiters so they
	 * can recheck active.
	 */
	public void complete(long token, int resultCode, Object... results) {
		synchronized (lock) {
			if (token == currentToken) {
				this.resultCode = resultCode;
				this.results = results;
			}
			releaseToken(token);
			notifyWaiters();
		}
	}

	// Starts a new request; the current time serves as its token.
	public long begin() {
		synchronized (lock) {
			results = null;
			resultCode = -1;
			active = true;
			currentToken = System.currentTimeMillis();
			return currentToken;
		}
	}

	public void reset() {
		synchronized (lock) {
			active = false;
			currentToken = -1L;
		}
	}

	/**
	 * notifyAll runs only when await has set waiting, so nothing is signalled when no thread is
	 * blocked.
	 */
	public final void notifyWaiters() {
		synchronized (lock) {
			if (waiting) {
				waiting = false;
				lock.notifyAll();
			}
		}
	}

	public void releaseToken(long token) {
		synchronized (lock) {
			if (token == currentToken) {
				active = false;
				currentToken = -1L;
			}
		}
	}

	public void clear() {
		synchronized (lock) {
			reset();
			notifyWaiters();
		}
	}

	/**
	 * Blocks while active is set; releaseToken, reset or clear end the wait. An interrupt resets
	 * the state, which also ends it.
	 */
	public void await() {
		for (;;) {
			synchronized (lock) {
				// Checked under the lock, so an answer cannot slip in before waiting is set.
				if (!active) {
					return;
				}
				try {
					waiting = true;
					lock.wait();
				} catch (InterruptedException e) {
					reset();
				}
			}
		}
	}

	/**
	 * Waits for the answer to the request begun last; the loaders call it release, finish or
	 * clearListener after handing the token to the listener.
	 */
	public void release() {
		await();
	}

	public void finish() {
		await();
	}

	public void clearListener() {
		await();
	}

	/** Gives up the request under way and wakes the thread waiting for it. */
	public void cancelWait() {
		clear();
	}
}
