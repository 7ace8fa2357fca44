/*
 * Lazily creates one shared instance with double-checked locking on the class; each instance holds
 * its own ExecutorHolder as store.
 */
package com.alnenix.support;

public class SdkSingleton {

    public static SdkSingleton instance = null;
    public final ExecutorProvider store = new ExecutorHolder();

    public static SdkSingleton getInstance() {

        if (instance == null) {
            synchronized (SdkSingleton.class) {
                if (instance == null) {
                    instance = new SdkSingleton();
                }
            }
        }

        return instance;
    }
}
