package com.hz.wzsdk.wzactivities.clockin.entity;

/**
 * Data of the server's answer, read by Gson: the clock-in rewards list (adDaySign); no screen reads a field of it.
 */
public class ClockinRewardListBean {
}
