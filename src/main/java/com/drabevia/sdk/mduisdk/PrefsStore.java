package com.drabevia.sdk.mduisdk;

/**
 * Switches of the running SDK: whether request parameters go in plain text (else encrypted).
 */
public class PrefsStore {

    public static boolean plainParamsEnabled = false;
    /** The X5 core's download was started once in this run. */
    public static boolean x5ReloadStarted = false;
}
