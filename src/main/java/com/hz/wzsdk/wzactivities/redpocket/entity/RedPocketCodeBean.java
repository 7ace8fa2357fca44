package com.hz.wzsdk.wzactivities.redpocket.entity;

/**
 * Data of the server's answer, read by Gson: the red pocket code's config (redBagConfig/redCode); no
 * screen reads a field of it.
 */
public class RedPocketCodeBean {
}
