package com.alnenix.support;

/**
 * The address the task page shows now.
 */
public class WebUrlHolder {

    public static String currentUrl;
}
