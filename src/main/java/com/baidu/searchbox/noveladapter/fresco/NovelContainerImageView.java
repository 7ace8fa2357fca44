package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that shows a picture from a URL (covers, banners, icons); Glide loads it. A view
 * that uses the global colour filter keeps the filter the theme puts on it; one that doesn't has
 * none.
 */
public class NovelContainerImageView extends AppCompatImageView {
    public boolean useGlobalColorFilter = true;
    public String imageUrl;

    public NovelContainerImageView(Context context) {
        super(context);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the picture at url; an empty url clears the view. */
    public void setImageUrl(String url) {
        imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            Glide.with(getContext()).clear(this);
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }

    public void setUseGlobalColorFilter(boolean use) {
        useGlobalColorFilter = use;
        if (!use) {
            clearColorFilter();
        }
    }
}
