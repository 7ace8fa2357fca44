/*
 * Holds one registration: who listens, for which event class, on which thread mode and with which
 * callback. Equality and hashing use only subscriber identity and event type. This lets
 * EventBusCore skip duplicate registrations.
 */
package app.eventbus.core;

import app.eventbus.poster.EventCallback;

public class Subscription {
	public Object subscriber;

	public Class<Object> eventType;

	public EventCallback<Object> callback;

	/**
	 * Interpreted by EventBusCore.post: 0 posting thread, 1 main, 2 off-main, 3 queue poster; any
	 * other value is never delivered.
	 */
	public int threadMode = 0;

    public Subscription(Object subscriber, Class<Object> eventType,
			int threadMode, EventCallback callback) {
		this.subscriber = subscriber;
		this.eventType = eventType;
		this.threadMode = threadMode;
		this.callback = callback;
	}

	@Override
	public int hashCode() {
		if (this.subscriber != null && this.eventType != null) {
			// Equal subscriptions share the same subscriber object and class, so this sum stays
			// consistent with equals.
			return this.subscriber.hashCode()
					+ this.eventType.hashCode();
		}

		return super.hashCode();
	}

	@Override
	public boolean equals(Object another) {
		if (this.subscriber != null && this.eventType != null) {
			if (another instanceof Subscription) {
				Subscription subscription = (Subscription) another;
				if (this.subscriber == subscription.subscriber
						&& this.eventType == subscription.eventType) {
					return true;
				} else {
					return false;
				}
			}
		}

		return super.equals(another);
	}
}
