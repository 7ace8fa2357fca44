package com.hz.wzsdk.wzactivities.clockin.entity;

/**
 * Data of the server's answer, read by Gson: the clock-in records (adDaySign); no screen reads a field of it.
 */
public class ClockinRecordListBean {
}
