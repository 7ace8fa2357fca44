/*
 * Empty interface with no methods, so implementing it only makes a class usable as this type.
 */
package com.alnenix.support;

public interface AdMaterial {
}
