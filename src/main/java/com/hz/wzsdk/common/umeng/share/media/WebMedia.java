package com.hz.wzsdk.common.umeng.share.media;

//链接（网页）
public class WebMedia {
	/**
	 * shareWeb stops with a toast when url is null or empty.
	 */
	public String url;
	public String title;
	public String thumb;
	public String description;
	/**
	 * The app icon shown with the link.
	 */
	public String iconPath;
}
