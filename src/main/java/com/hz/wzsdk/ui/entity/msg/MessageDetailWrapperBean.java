package com.hz.wzsdk.ui.entity.msg;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MessageDetailWrapperBean {
}
