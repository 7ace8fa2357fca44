package com.alnenix.support;

/**
 * Marker of a download the task page started.
 */
public interface Marker2 {
}
