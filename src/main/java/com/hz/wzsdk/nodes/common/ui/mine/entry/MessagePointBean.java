package com.hz.wzsdk.nodes.common.ui.mine.entry;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MessagePointBean {
}
