package cn.shuzilm.core;

/**
 * Stand-in for the Shuzilm device-id SDK's result callback.
 */
public interface Listener {
    void handler(String result);
}
