package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.reader.ad.scheme.router.SchemeRouter;

/**
 * The operations banner the lite reader shows between its pages: an image that opens its scheme
 * when tapped, with a close button in its corner when the banner has one.
 */
public class ReaderOperateBannerView extends FrameLayout implements View.OnClickListener {
    public final NovelContainerImageView imageView;
    public final ImageView closeView;
    public String scheme;

    public ReaderOperateBannerView(Context context) {
        super(context);
        imageView = new NovelContainerImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(this);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(this);
        closeView.setVisibility(GONE);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setBannerData(String image, String scheme, boolean hasCloseBtn) {
        this.scheme = scheme;
        imageView.setImageUrl(image);
        closeView.setVisibility(hasCloseBtn ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            setVisibility(GONE);
        } else if (!TextUtils.isEmpty(scheme)) {
            SchemeRouter.openScheme(scheme);
        }
    }
}
