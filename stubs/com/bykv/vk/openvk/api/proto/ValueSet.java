/*
 * Stand-in for the Pangle/GroMore SDK's value bridge (ValueSet): the values an app hands the SDK,
 * keyed by integer ids; a value may be a getter the SDK calls when it reads it.
 */
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {

    interface ValueGetter<T> {
        T get();
    }
}
