/*
 * Plain fields that buildVideo copies into a UMVideo built from url.
 */
package com.hz.wzsdk.common.umeng.share.media;

//视频
public class VideoMedia {
	public String url;
	public String title;
	public String thumb;
	public String description;
}
