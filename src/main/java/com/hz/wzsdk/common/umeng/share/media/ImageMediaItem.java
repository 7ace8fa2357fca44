/*
 * An ImageMedia that also carries a label. Each constructor passes its source to the matching
 * parent constructor and stores the label, which shareImageItem sends as text beside the image.
 */
package com.hz.wzsdk.common.umeng.share.media;

import android.graphics.Bitmap;

import java.io.File;

//图片[item]
public class ImageMediaItem extends ImageMedia {
	private String label;

	public ImageMediaItem(String label, String url) {
		super(url);
		this.label = label;
	}

	public ImageMediaItem(String label, File file) {
		super(file);
		this.label = label;
	}

	public ImageMediaItem(String label, Bitmap bitmap) {
		super(bitmap);
		this.label = label;
	}

	public ImageMediaItem(String label, int resId) {
		super(resId);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
