/*
 * Stand-in for the Pangle/GroMore SDK's value bridge (ValueSetBuilder): collects values under
 * integer ids and builds the ValueSet handed to the SDK (which is a stand-in: nothing reads it).
 */
package com.bykv.vk.openvk.api.proto;

import java.util.HashMap;
import java.util.Map;

public class ValueSetBuilder {
    private final Map<Integer, Object> values = new HashMap<>();

    public static ValueSetBuilder create() {
        return new ValueSetBuilder();
    }

    public ValueSetBuilder put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder putString(int key, String value) {
        return put(key, value);
    }

    public ValueSetBuilder putInt(int key, int value) {
        return put(key, value);
    }

    public ValueSetBuilder putDouble(int key, double value) {
        return put(key, value);
    }

    public ValueSetBuilder putBoolean(int key, boolean value) {
        return put(key, value);
    }

    public ValueSetBuilder putObject(int key, Object value) {
        return put(key, value);
    }

    public ValueSet build() {
        final Map<Integer, Object> built = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public String toString() {
                return "ValueSet" + built;
            }
        };
    }
}
