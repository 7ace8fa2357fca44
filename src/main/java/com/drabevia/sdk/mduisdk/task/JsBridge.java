package com.drabevia.sdk.mduisdk.task;

/**
 * The task pages' bridge ("midong"); the news task's position code it last reported.
 */
public class JsBridge {

    public static String newsPosCode = "";
}
