/*
 * Callback with two hooks: onResult receives a value of type T, and onComplete receives nothing.
 */
package app.provider.request;

public interface Callback2<T> {

	void onResult(T result);

	void onComplete();
}
