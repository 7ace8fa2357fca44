package com.hz.wzsdk.nodes.common.ui.lastplay.entry;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class PlayListBean {
}
