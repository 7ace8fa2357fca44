package app.eventbus.poster;

import app.eventbus.core.EventBusCore;

public class PosterHub {
    public static volatile PosterHub instance;
    public EventBusCore delegate;

    /**
     * The poster argument is ignored; only the core is stored.
     */
    public PosterHub(EventBusCore core, BasePoster ignored) {
        this.delegate = core;
    }

    /**
     * Posts through one hub never overlap; dispatch is not synchronized.
     */
    public synchronized void post(Object event) {
        this.delegate.post(event);
    }

    public <T> void dispatch(Object event, Class clazz, EventCallback<T> callback) {
        this.delegate.register(event, clazz, 0, callback);
    }

    /** Takes the receiver in afresh: what it subscribed through this hub before is dropped. */
    public void register(Object receiver) {
        this.delegate.unregister(receiver);
    }

    /** Drops every subscription the receiver made through this hub. */
    public void unregister(Object receiver) {
        this.delegate.unregister(receiver);
    }
}
