package com.alnenix.support;

/**
 * The downloader's connection, as DataManager.getCache hands it out (a fresh one each call).
 */
public class HttpUrlResponse implements CloneableMarker {
}
