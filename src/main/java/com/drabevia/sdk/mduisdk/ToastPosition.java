package com.drabevia.sdk.mduisdk;

/**
 * How many of the SDK's task pages are open, and whether one is.
 */
public class ToastPosition {

    public static int openPageCount;
    public static boolean isOpen;
}
