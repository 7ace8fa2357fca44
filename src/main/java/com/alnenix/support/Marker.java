package com.alnenix.support;

/**
 * Marker of an object that receives the result of an Alipay sign-in.
 */
public interface Marker {
}
