/*
 * Routes each posted event to the callbacks registered for its class, picking the delivery thread
 * from each subscription's integer thread mode. register builds a Subscription, and
 * addSubscription records it in two maps: event class to subscriptions, and subscriber to the
 * event types it listens for. unregister uses the second map to find and drop a subscriber's
 * entries. flushPending moves subscriptions waiting in pendingSubscriptions into the active maps,
 * and post runs it before delivering. Each subscription either gets the event through a direct
 * callback call or is handed, with the event, to one of three posters.
 */
package app.eventbus.core;

import android.os.Handler;
import android.os.HandlerThread;

import app.eventbus.poster.EventCallback;
import base.app.activity.util.ActivityStack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * Event bus core: keeps subscriptions by event type and by subscriber and
 * hands each posted event to the subscriptions registered for its class,
 * on the thread their thread mode asks for.
 */
public class EventBusCore {

	public int messageWhat = 1;

	public ConcurrentHashMap<Object, CopyOnWriteArrayList<Subscription>> subscriptionsByType;

	public ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>> typesBySubscriber;

	public MainThreadPoster mainPoster;

	public BackgroundPoster backgroundPoster;

	public QueuePoster queuePoster;

	public ConcurrentHashMap<Object, ConcurrentLinkedQueue<Subscription>> pendingSubscriptions;

	public Handler handler;

	/**
	 * A single worker thread with an unbounded queue, so tasks run one at a time in submission
	 * order. Being static, it is shared by every instance.
	 */
	public static final ExecutorService executorService = new ThreadPoolExecutor(1, 1,
	        1000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

	public EventBusCore() {

		this.subscriptionsByType = new ConcurrentHashMap<Object, CopyOnWriteArrayList<Subscription>>();
		this.typesBySubscriber = new ConcurrentHashMap<Object, CopyOnWriteArrayList<Object>>();
		this.mainPoster = new MainThreadPoster();
		this.backgroundPoster = new BackgroundPoster(this);
		this.queuePoster = new QueuePoster(this);
		this.pendingSubscriptions = new ConcurrentHashMap<Object, ConcurrentLinkedQueue<Subscription>>();

        // The handler runs on the looper of its own started thread, so messages sent to it are
        // processed off the main thread.
        HandlerThread handlerThread = new HandlerThread("BdEventBusCore");
        handlerThread.start();
		this.handler = new HubHandler(this, handlerThread.getLooper());
	}

	public void post(Object event) {

		if (event == null) {
			return;
		}

		// Flushing first lets pending subscriptions receive this event. Queued handler messages
		// with messageWhat are removed beforehand.
		if (this.pendingSubscriptions.size() > 0) {
			this.handler.removeMessages(this.messageWhat);
			this.flushPending();
		}

		// The lookup uses the event's exact runtime class, so a subscription registered for a
		// superclass or interface does not receive subclass events.
		CopyOnWriteArrayList<Subscription> subscriptions = this.subscriptionsByType
		        .get(event.getClass());
		
		if (subscriptions != null && !subscriptions.isEmpty()) {
			for (Subscription subscription : subscriptions) {
				
				// A case that breaks falls through to the direct deliver call below, on the
				// posting thread; a case that continues has handed the event to a poster instead.
				// For example, mode 2 posted from the main thread goes to backgroundPoster, while
				// the same post from a worker thread is delivered inline.
				switch (subscription.threadMode) {
				case 0:
					// delivered on the posting thread
					break;

				case 1:
					// delivered on the main thread
					if (ActivityStack.isMainThread()) {
						break;
					}
					
					this.mainPoster.enqueue(event, subscription);
					continue ;
					
				case 2:
					// delivered off the main thread
					if (ActivityStack.isMainThread()) {
						this.backgroundPoster.enqueue(event, subscription);
						continue ;	
					}
					
					break;
					
				case 3:
					this.queuePoster.enqueue(event, subscription);
					continue ;

				default:
					// unknown thread modes are not delivered
					continue ;
				}
				
				subscription.callback.deliver(event);
			}
		}
	}

	public final void addSubscription(Subscription subscription) {
		if (this.subscriptionsByType == null || subscription == null) {
			return;
		}

		CopyOnWriteArrayList<Subscription> list = this.subscriptionsByType
		        .get(subscription.eventType);
		if (list != null) {
			// contains relies on Subscription.equals, which compares only subscriber identity and
			// event type. A second registration of the same pair with another thread mode or
			// callback is ignored, and the first one stays.
			if (!list.contains(subscription)) {
				list.add(subscription);
			}
		} else {
			list = new CopyOnWriteArrayList<Subscription>();
			list.add(subscription);
			this.subscriptionsByType.put(subscription.eventType, list);
		}

		if (this.typesBySubscriber == null) {
			return;
		}

		CopyOnWriteArrayList<Object> eventTypes = this.typesBySubscriber
		        .get(subscription.subscriber);
		if (eventTypes != null) {
			// The event type is listed once per subscriber, however many matching subscriptions it
			// has.
			if (!eventTypes.contains(subscription.eventType)) {
				eventTypes.add(subscription.eventType);
			}
		} else {
			eventTypes = new CopyOnWriteArrayList<Object>();
			eventTypes.add(subscription.eventType);
			this.typesBySubscriber.put(subscription.subscriber, eventTypes);
		}
	}

	public <T> void register(Object subscriber, Class<Object> eventType,
	        int threadMode, EventCallback<T> callback) {
		if (subscriber == null || eventType == null) {
			return;
		}

		Subscription newSubscription = new Subscription(subscriber, eventType,
		        threadMode, callback);
		this.addSubscription(newSubscription);
	}

	public synchronized void unregister(Object receiver) {
		if (this.typesBySubscriber == null || receiver == null) {
			return;
		}

		CopyOnWriteArrayList<Object> eventTypes = this.typesBySubscriber
		        .get(receiver);
		if (eventTypes == null) {
			return;
		}

		CopyOnWriteArrayList<Subscription> subscriptionList = null;
		for (Object eventType : eventTypes) {
			subscriptionList = this.subscriptionsByType.get(eventType);
			if (subscriptionList == null) {
				return;
			}

			// Walking backward keeps the indices still to be visited valid after a removal.
			// Matching is by object identity, not equals.
			for (int i = subscriptionList.size() - 1; i >= 0; i--) {
				Subscription s = subscriptionList.get(i);
				if (s.subscriber == receiver) {
					subscriptionList.remove(s);
				}
			}
		}

		this.typesBySubscriber.remove(receiver);
	}

	// Moves all queued subscriptions into the active maps.
	public final void flushPending() {
		if (this.pendingSubscriptions.size() > 0) {

			for (Map.Entry<Object, ConcurrentLinkedQueue<Subscription>> entry : this.pendingSubscriptions
			        .entrySet()) {
				Object queueHash = entry.getKey();
				ConcurrentLinkedQueue<Subscription> queue = entry.getValue();

				try {
					while (queue != null && !queue.isEmpty()) {
						// The head is removed only after it has been added, and removal uses
						// equals, so any equal entry is dropped.
						Subscription subscription = queue.peek();
						if (subscription != null) {
							this.addSubscription(subscription);
							queue.remove(subscription);
						}
					}
					
					// The two-argument remove deletes the key only while it still maps to this
					// same queue object.
					this.pendingSubscriptions.remove(queueHash, queue);
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		}
	}

	public ExecutorService getExecutorService() {
		return EventBusCore.executorService;
	}

	/**
	 * Static accessors give callers that hold an instance its message code and its flush.
	 */
	public static int getMessageWhat(EventBusCore eventBusCore) {
	    return eventBusCore.messageWhat;
    }

	public static void flushPendingFor(EventBusCore eventBusCore) {
	    eventBusCore.flushPending();
    }
}
