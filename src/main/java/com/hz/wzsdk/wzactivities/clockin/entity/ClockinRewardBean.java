package com.hz.wzsdk.wzactivities.clockin.entity;

/**
 * Data of the server's answer, read by Gson: a clock-in's reward (adDaySign); no screen reads a field of it.
 */
public class ClockinRewardBean {
}
