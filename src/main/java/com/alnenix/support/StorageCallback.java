package com.alnenix.support;

/**
 * Marker of the object that keeps a monitor service's state.
 */
public interface StorageCallback {
}
