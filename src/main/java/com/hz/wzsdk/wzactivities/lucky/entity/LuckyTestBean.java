package com.hz.wzsdk.wzactivities.lucky.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class LuckyTestBean {
}
