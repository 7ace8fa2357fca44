/*
 * Holds one image source for sharing: a URL, a bitmap, a file or a resource id. Each constructor
 * sets just one of them and leaves the rest null or 0.
 */
package com.hz.wzsdk.common.umeng.share.media;

import android.graphics.Bitmap;

import java.io.File;

//图片
public class ImageMedia {
	private String url;
	private Bitmap bitmap;
	private File file;
	/**
	 * A value of 0 means unset, and buildImage then skips the resource case.
	 */
	private int resId;

	public ImageMedia(String url) {
		this.url = url;
	}

	public ImageMedia(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public ImageMedia(File file) {
		this.file = file;
	}

	public ImageMedia(int resId) {
		this.resId = resId;
	}

	public String getUrl() {
		return url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public File getFile() {
		return file;
	}

	public int getResId() {
		return resId;
	}
}
