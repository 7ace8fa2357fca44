package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class TabListBean {
}
