/*
 * Single-method callback that receives one delivered value.
 */
package app.eventbus.poster;

public interface EventCallback<T> {
   void deliver(T t);
}
