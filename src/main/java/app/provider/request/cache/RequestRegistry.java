/*
 * Keeps one process-wide map of provider requests keyed by string, reached through a lazily
 * created singleton.
 */
package app.provider.request.cache;

import java.util.HashMap;

import app.provider.request.ProviderRequest;

public class RequestRegistry {
	/**
	 * Registered requests by key.
	 */
	public HashMap<String, ProviderRequest> requests = new HashMap<>();

	// -- singleton
	public static volatile RequestRegistry instance;

	/**
	 * Double-checked locking: the volatile field publishes the instance built inside the lock, so
	 * threads that pass the first check see it fully constructed.
	 */
	public static RequestRegistry getInstance() {
		if (instance == null) {
			synchronized (RequestRegistry.class) {
				if (instance == null) {
					instance = new RequestRegistry();
				}
			}
		}
		return instance;
	}
}
