/*
 * Stand-in for the Pangle/GroMore SDK's value bridge (ValueSet): the values passed between the app
 * and the SDK, keyed by integer ids; a value may be a getter the SDK calls when it reads it.
 */
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {

    int intValue(int key);

    long longValue(int key);

    String stringValue(int key);

    <T> T objectValue(int key, Class<T> type);

    interface ValueGetter<T> {
        T get();
    }
}
