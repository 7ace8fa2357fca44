package com.alnenix.support;

/**
 * Marker interface.
 */
public interface TagInterface {

}
