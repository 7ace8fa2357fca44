package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK's text content (no WeChat SDK here).
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
