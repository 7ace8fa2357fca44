package com.hz.wzsdk.common.umeng.share.media;

//音乐
public class MusicMedia {
/**
 * ShareUtils.buildMusic copies all five fields, and url goes to the UMusic constructor.
 */
public String url;		//音乐网址
public String title;	//音乐标题
public String thumb;	//音乐缩略图
public String description; // 音乐描述
public String targetUrl; //点击跳转url
}
