/*
 * Wraps the single string that shareTextMedia sends as plain text.
 */
package com.hz.wzsdk.common.umeng.share.media;

//文字分享
public class TextMedia {
	public String text;

	public TextMedia(String text) {
		this.text = text;
	}
}
