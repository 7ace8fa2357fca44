package com.alnenix.support;

/**
 * Marker of a request whose answer is decoded by the request itself.
 */
public interface Request {
}
