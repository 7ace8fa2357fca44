package com.alnenix.support;

/**
 * For marker interface which are cloneable
 */
public interface CloneableMarker extends Cloneable{
}
