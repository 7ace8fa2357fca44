/*
 * Plain fields that buildQQMini copies into a UMQQMini, with url passed to its constructor.
 */
package com.hz.wzsdk.common.umeng.share.media;

//QQ小程序
public class QQMiniMedia {
	public String title;
	public String description;
	public String thumb;
	public String path;	//小程序路径
	public String miniAppId;	//小程序appId
	public String url;	//网页链接
}
