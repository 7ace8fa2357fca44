/*
 * Plain fields that buildWxMin copies into a UMMin built from url.
 */
package com.hz.wzsdk.common.umeng.share.media;

//微信小程序
public class WxMinMedia {
	public String title;
	public String description;
	public String thumb;
	public String path;
	public String userName;
	public String url;
}
