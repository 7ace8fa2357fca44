// Stand-in for outside code that can't be had here (see README, stubs/).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for the Umeng share SDK (no share platform is reachable here):  an image given by URL, file, bitmap or resource.
 */
public class UMImage extends BaseMediaObject {
    private Object source;

    public UMImage(Context context, String url) {
        super(url);
        source = url;
    }

    public UMImage(Context context, File file) {
        super(file == null ? null : file.getAbsolutePath());
        source = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public Object getSource() {
        return source;
    }
}
