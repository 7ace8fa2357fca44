package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.reader.EmptyHolder;
import app.reader.ad.BannerClickListener;
import app.reader.ad.BannerCloseListener;
import app.reader.ad.BannerRefresher;
import app.reader.ad.PiratedBannerRunnable;

/**
 * The operations banner the lite reader shows between its pages: an image that opens its scheme
 * when tapped (BannerClickListener), with a close button in its corner when the banner has one
 * (BannerCloseListener takes the banner off its page).
 */
public class ReaderOperateBannerView extends FrameLayout {
    public final NovelContainerImageView imageView;
    public final ImageView closeView;
    public String scheme;
    /** The banner's picture (PiratedBannerRunnable puts it on the image view). */
    public String image;
    /** Whether the banner stands at a chapter's end (its clicks are reported as such). */
    public boolean endBanner;

    public ReaderOperateBannerView(Context context) {
        super(context);
        imageView = new NovelContainerImageView(context);
        imageView.setId(R.id.ad_pirated_banner);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new BannerClickListener(this));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(new BannerCloseListener(this));
        closeView.setVisibility(GONE);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // while the banner shows, a theme change (the bus's EmptyHolder event) refreshes it
        CursorCloser.register(this, EmptyHolder.class, new BannerRefresher(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CursorCloser.unregister(this);
    }

    public void setBannerData(String image, String scheme, boolean hasCloseBtn) {
        this.scheme = scheme;
        this.image = image;
        post(new PiratedBannerRunnable(this));
        closeView.setVisibility(hasCloseBtn ? VISIBLE : GONE);
    }

    public static String getJumpUrl(ReaderOperateBannerView view) {
        return view.scheme;
    }

    public static boolean isEndBanner(ReaderOperateBannerView view) {
        return view.endBanner;
    }

    public static String getPiratedImage(ReaderOperateBannerView view) {
        return view.image;
    }

    /** The banner is drawn again under the theme now in force. */
    public static void refreshBanner(ReaderOperateBannerView view) {
        view.imageView.invalidate();
    }
}
