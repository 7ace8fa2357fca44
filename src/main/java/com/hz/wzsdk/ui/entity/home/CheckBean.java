package com.hz.wzsdk.ui.entity.home;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class CheckBean {
}
