/*
 * Stand-in for the Pangle/GroMore SDK's value bridge (ValueSetBuilder): collects values under
 * integer ids and builds the ValueSet handed to the SDK (a stand-in: the SDK reads none of it).
 * A missing or differently typed value reads as 0 or null.
 */
package com.bykv.vk.openvk.api.proto;

import java.util.HashMap;
import java.util.Map;

public class ValueSetBuilder {
    /** A set without values. */
    public static final ValueSet DEFAULT_VALUE_SET = new ValueSetBuilder().build();

    /** A bridge that answers no call and carries no values. */
    public static final Bridge EMPTY_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int id, ValueSet values, Class<T> type) {
            return null;
        }

        @Override
        public ValueSet values() {
            return DEFAULT_VALUE_SET;
        }
    };

    private final Map<Integer, Object> values = new HashMap<>();

    public static ValueSetBuilder withCapacity(int capacity) {
        return new ValueSetBuilder();
    }

    public static ValueSetBuilder create() {
        return new ValueSetBuilder();
    }

    public static ValueSetBuilder newBuilder() {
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

    public ValueSetBuilder putLong(int key, long value) {
        return put(key, value);
    }

    public ValueSetBuilder putDouble(int key, double value) {
        return put(key, value);
    }

    public ValueSetBuilder putFloat(int key, float value) {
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
            public int intValue(int key) {
                Object value = built.get(key);
                return value instanceof Number ? ((Number) value).intValue() : 0;
            }

            @Override
            public long longValue(int key) {
                Object value = built.get(key);
                return value instanceof Number ? ((Number) value).longValue() : 0L;
            }

            @Override
            public String stringValue(int key) {
                Object value = built.get(key);
                return value instanceof String ? (String) value : null;
            }

            @Override
            public <T> T objectValue(int key, Class<T> type) {
                Object value = built.get(key);
                return type.isInstance(value) ? type.cast(value) : null;
            }

            @Override
            public String toString() {
                return "ValueSet" + built;
            }
        };
    }
}
