package com.hz.wzsdk.wzactivities.passbarrier.entity;

/**
 * Data of the server's answer, read by Gson: the checkpoints' reward list; no screen reads a field of it.
 */
public class PassBarrierRewardBean {
}
