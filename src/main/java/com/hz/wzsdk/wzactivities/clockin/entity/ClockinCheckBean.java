package com.hz.wzsdk.wzactivities.clockin.entity;

/**
 * Data of the server's answer, read by Gson: the day's clock-in check (adDaySign); no screen reads a field of it.
 */
public class ClockinCheckBean {
}
