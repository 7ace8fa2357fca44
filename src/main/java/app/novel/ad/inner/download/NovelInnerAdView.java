/*
 * Three-image inner ad card. The setters store each image URL and load it into its view once the
 * view exists. onStart binds the views, and updateVisibility reloads all three images from the
 * stored URLs, so URLs set earlier still get shown. Taps on the card, title and images, and the
 * sign view's callbacks, are forwarded to the NovelAdEvents listener set by setListener. onShow
 * and onViewHidden switch the inherited canUpdateProgress flag and also notify that listener.
 */
package app.novel.ad.inner.download;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader.ad.inner.widget.NovelAdEvents;
import app.novel.book.NovelUtils;

import lib.sdk.core.ui.image.NovelAdViewUtils;

@SuppressLint("ViewConstructor")
public class NovelInnerAdView extends NovelAdView {

    public NovelAdInnerTitleView titleView;
    public NovelContainerImageView idKey;
    public NovelContainerImageView adImage2;
    public NovelContainerImageView adImage3;
    public NovelAdInnerSignView countDownText;

    public NovelAdEvents.Listener instance;

    /**
     * Stored URLs for the first, second and third image. setImage1, setSignText and setImage3
     * write them, and updateVisibility reads them.
     */
    public String networkProcessor;
    public String pendingPosition;
    public String autoPlayPending;

    public NovelInnerAdView(boolean isRight) {
        super(NovelUtils.getContext(), null, isRight);
    }

    @Override
    public void init(AttributeSet attrs) {

    }

    @Override
    public void onStart() {
        // A lookup returns null if the layout lacks that id, so every later use of these fields is
        // null-checked.
        titleView = findViewById(R.id.inner_ad_title);
        idKey = findViewById(R.id.inner_ad_image_1);
        adImage2 = findViewById(R.id.inner_ad_image_2);
        adImage3 = findViewById(R.id.inner_ad_image_3);
        countDownText = findViewById(R.id.inner_ad_sign);
    }

    @Override
    public void updateVisibility() {
        if (idKey != null) {
            // Each image is reloaded with the inverse of the inherited durationSeconds flag.
            NovelAdViewUtils.loadImage(idKey, networkProcessor, !durationSeconds);
        }
        if (adImage2 != null) {
            NovelAdViewUtils.loadImage(adImage2, pendingPosition, !durationSeconds);
        }
        if (adImage3 != null) {
            NovelAdViewUtils.loadImage(adImage3, autoPlayPending, !durationSeconds);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPrepare() {
        // The card itself is registered too, so a tap outside the title and images reaches the
        // last branch of onClick and calls loadNovel.
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (idKey != null) {
            idKey.setOnClickListener(this);
        }
        if (adImage2 != null) {
            adImage2.setOnClickListener(this);
        }
        if (adImage3 != null) {
            adImage3.setOnClickListener(this);
        }
    }

    @Override
    public void onShow() {
        // The net effect is always canUpdateProgress = true; onViewHidden clears it again.
        if (!canUpdateProgress) {
            canUpdateProgress = true;
        }
        if (instance != null) {
            instance.onShow();
        }
    }

    @Override
    public void onViewHidden() {
        canUpdateProgress = false;
        if (instance != null) {
            instance.onViewHidden();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three;
    }

    @Override
    public boolean echoProgress() {
        return true;
    }

    /**
     * Unlike the image setters, this keeps no copy of the title, so a title set before onStart is
     * never applied.
     */
    public NovelInnerAdView setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
        return this;
    }

    public NovelInnerAdView setSignText(String text) {
        // The text is used as the URL for the second image view.
        this.pendingPosition = text;
        if (adImage2 != null) {
            NovelAdViewUtils.loadImage(adImage2, text, !durationSeconds);
        }
        return this;
    }

    public NovelInnerAdView setImage1(String url) {
        this.networkProcessor = url;
        if (idKey != null) {
            NovelAdViewUtils.loadImage(idKey, url, !durationSeconds);
        }
        return this;
    }

    public NovelInnerAdView setImage3(String url) {
        this.autoPlayPending = url;
        if (adImage3 != null) {
            NovelAdViewUtils.loadImage(adImage3, url, !durationSeconds);
        }
        return this;
    }

    public NovelInnerAdView setSignTextListener(String text) {
        // onPrepare does not register the sign view, so its tap reaches loadNovel and its display
        // reaches updateVisibility only through this callback; nothing is bound if the view is
        // still null.
        if (countDownText != null) {
            countDownText.bindText(text).setOnActionListener(new NovelAdInnerSignView.OnActionListener() {
                @Override
                public void onSignClick() {
                    if (instance != null) {
                        instance.loadNovel();
                    }
                }

                @Override
                public void onSignShow() {
                    if (instance != null) {
                        instance.updateVisibility();
                    }
                }
            });
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity: the title goes to onTitleClick and any of the three
        // images goes to requestFocus.
        if (view == titleView) {
            if (instance != null) {
                instance.onTitleClick();
            }
        } else if (view == idKey) {
            if (instance != null) {
                instance.requestFocus();
            }
        } else if (view == adImage2) {
            if (instance != null) {
                instance.requestFocus();
            }
        } else if (view == adImage3) {
            if (instance != null) {
                instance.requestFocus();
            }
        } else {
            if (instance != null) {
                instance.loadNovel();
            }
        }
    }

    public NovelInnerAdView setListener(NovelAdEvents.Listener instance) {
        this.instance = instance;
        return this;
    }

}
