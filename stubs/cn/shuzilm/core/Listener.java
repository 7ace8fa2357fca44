/*
 * Stand-in for the shuzilm device-id SDK (Listener). No device-id service: the query id is a random id made once and kept in the app's preferences.
 */
package cn.shuzilm.core;


public interface Listener {
    void handler(String queryId);
}
