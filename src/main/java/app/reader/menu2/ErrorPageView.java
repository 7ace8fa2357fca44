/*
 * Shows an error page made of an icon, a hint text and a jump button, inflated from a layout.
 * stateFlags picks the look: the mode bit 0x08 or 0x10 selects the day or night drawables. Within
 * it, 0x01, 0x02, 0x04 and 0x20 select the network, book, chapter or content-fetch texts, checked
 * in that order. applyState writes the icon and texts and registers the view as the button's click
 * listener. onClick reads the same bits to pick an ErrorActionListener callback and a click
 * statistic. The show and hide methods instead place the hint and button at offsets with listeners
 * from the caller, until the next applyState takes the button back.
 */
package app.reader.menu2;

import core.core.reader.sdk.stat.StatReporter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.browser.kernel.ReaderUtils;
import app.reader.menu.ReaderHelper;
import app.reader.tail.ReaderLog;

@SuppressLint({"ViewConstructor"})
public class ErrorPageView extends FrameLayout implements View.OnClickListener {
    public Drawable errorIcon;
    /** Receives the error page's statistic events; none until the host sets one. */
    public StatReporter statReporter;
    public Drawable errorIconNight;
    public TextView hintText;
    public ImageView errorImage;
    public TextView jumpButton;
    public String bookcaseJumpText;
    public String refreshJumpText;
    public String backToFeText;
    public String bookErrorText;
    public String networkErrorText;
    public Drawable networkIcon;
    public Drawable networkIconNight;
    public String reloadText;
    public ErrorActionListener actionListener;
    public Drawable jumpButtonBackground;
    public Drawable jumpButtonNightBackground;
    // Starts as 0x09, the mode bit 0x08 plus the network bit 0x01, so a fresh page shows the
    // network error with the reload text.
    public int stateFlags = 0x09;
    public Context context;
    public String loadErrorText;
    public String loadErrorSubText;
    public int textColor;

    // Fixed at construction. For the chapter (0x04) and fetch (0x20) states it changes the texts
    // and which callback the button calls.
    public boolean readerMode;

    /*
     * As the paged reader's chapter overlay (ZLAndroidWidget.mPageOverlay): the hint is the
     * overlay's title, the inflated page its content, the jump button the retry button.
     */
    public TextView titleView;
    public View contentView;
    public View rootView;
    /** The retry button is showing (a failed chapter); the reload state is on. */
    public boolean retryShown;
    public boolean showReload;
    /** The context the reader manager is asked for (the view's own). */
    public Context host;
    /** Chapters whose buy click was recorded, as "index:site". */
    public final java.util.Set<String> reportedSites = new java.util.HashSet<>();

    public ErrorPageView(Context context, boolean readerMode) {
        super(context);
        this.readerMode = readerMode;

        // Attached to this frame, so the lookups below search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.na_reader_error_page, this, true);

        errorImage = (ImageView) findViewById(R.id.na_error_view);
        hintText = (TextView) findViewById(R.id.na_error_hint_text);
        jumpButton = (TextView) findViewById(R.id.na_error_jump);

        // Resources must be loaded first because applyState reads the drawables and texts they
        // set.
        loadResources();
        applyState(this.stateFlags);

        titleView = hintText;
        // The first child the inflation added, or null if the frame has none.
        contentView = getChildCount() > 0 ? getChildAt(0) : null;
        rootView = this;
        host = context;
    }

    /** Shows the retry button at (left, top) of the page, calling the listener on a click. */
    public void showRetryButton(int left, int top, View.OnClickListener listener) {
        // Replaces the click listener set by applyState with the caller's; the next applyState or
        // setNightMode sets this view back as the listener.
        jumpButton.setText(reloadText);
        // Translation offsets are added to the button's laid-out position; they are not absolute
        // page coordinates.
        jumpButton.setTranslationX(left);
        jumpButton.setTranslationY(top);
        jumpButton.setOnClickListener(listener);
        jumpButton.setVisibility(View.VISIBLE);
        retryShown = true;
        showReload = true;
    }

    /** Shows the reload button at (left, top) of the page, calling the listener on a click. */
    public void showReloadPage(int left, int top, View.OnClickListener listener) {
        showRetryButton(left, top, listener);
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows the overlay's hint at (left, top) of the page (the message when one is given) with the
     * refresh button, calling the listener on a click.
     */
    public void showErrorPage(String message, int left, int top, View.OnClickListener listener) {
        // A null message keeps the current hint, e.g. the one applyState wrote.
        if (message != null) {
            hintText.setText(message);
        }
        hintText.setTranslationX(left);
        hintText.setTranslationY(top);
        hintText.setVisibility(View.VISIBLE);
        // Only the text and listener change; the button keeps its visibility, so it stays hidden
        // after hideRetryButton.
        jumpButton.setText(refreshJumpText);
        jumpButton.setOnClickListener(listener);
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows that a chapter could not be loaded, at (left, top) of the page: its title when it has
     * one, else the load-error text; a click on the text calls the listener (the buy click).
     */
    public void showChapterError(int chapterIndex, String chapterTitle, int left, int top,
                                 View.OnClickListener listener) {
        // A null or empty title falls back to loadErrorText.
        hintText.setText(chapterTitle != null && chapterTitle.length() > 0 ? chapterTitle : loadErrorText);
        hintText.setTranslationX(left);
        hintText.setTranslationY(top);
        hintText.setOnClickListener(listener);
        hintText.setVisibility(View.VISIBLE);
        // The icon follows only the night bit: flags 0x09 give errorIcon, 0x11 give
        // errorIconNight.
        errorImage.setImageDrawable((stateFlags & 0x10) == 0x10 ? errorIconNight : errorIcon);
    }

    /** Hides the retry button; the retry is no longer shown. */
    public void hideRetryButton() {
        // GONE also frees the button's space in the layout.
        jumpButton.setVisibility(View.GONE);
        retryShown = false;
    }

    /** Leaves the reload state. */
    public void resetState() {
        showReload = false;
    }

    /** Hides the hint text under the icon (the chapter's error text, its buy click). */
    public void hideSubRegionButton() {
        hintText.setVisibility(View.GONE);
    }

    /** Lays the overlay out again after its views moved. */
    public void updateLayout() {
        requestLayout();
        invalidate();
    }

    /** A chapter's key among the reported sites, e.g. "12:site". */
    public static String buildSiteKey(int chapterIndex, String site) {
        // A null site becomes empty, so (12, null) gives "12:". The set keeps one entry when a
        // chapter is marked twice.
        return chapterIndex + ":" + (site == null ? "" : site);
    }

    /** Records that the chapter's site was reported, so the overlay knows it was. */
    public void markSiteReported(int chapterIndex, String site) {
        reportedSites.add(buildSiteKey(chapterIndex, site));
    }


    public void setNightMode(boolean night) {
        // Clears both mode bits and sets one while keeping the rest: 0x09 with night becomes 0x01
        // | 0x10 = 0x11.
        this.stateFlags = (this.stateFlags & ~0x18) | (night ? 0x10 : 0x08);
        // Re-applied so the icon, texts and button background switch with the mode.
        applyState(this.stateFlags);
    }

    public final void loadResources() {
        Resources resources = getResources();

        // text color
        int darkTextColor = resources.getColor(R.color.ffffff);
        int lightTextColor = resources.getColor(R.color.ff191919);

        this.errorIcon = resources.getDrawable(R.drawable.na_from_sale_error);
        this.errorIconNight = resources.getDrawable(R.drawable.na_from_sale_error_night);

        this.networkIcon = resources.getDrawable(R.drawable.empty_icon_network);
        this.networkIconNight = resources.getDrawable(R.drawable.empty_icon_network);

        this.bookErrorText = resources.getString(R.string.novel_native_book_error);
        this.networkErrorText = resources.getString(R.string.novel_native_network_error);

        this.bookcaseJumpText = resources.getString(R.string.novel_native_bc_jump_text);
        this.refreshJumpText = resources.getString(R.string.novel_native_refresh_jump_text);
        this.backToFeText = resources.getString(R.string.novel_native_back2fe_jump_text);
        this.reloadText = resources.getString(R.string.bdreader_emptyview_reload);

        this.loadErrorText = resources.getString(R.string.bdreader_webnovel_load_content_error);
        this.loadErrorSubText = resources.getString(R.string.bdreader_webnovel_load_content_subtext);

        // One text color serves both modes; applyState sets it on the hint and button whatever the
        // flags.
        this.textColor = resources.getColor(R.color.ff666666);
        this.jumpButtonBackground = resources.getDrawable(R.drawable.na_error_jump_button_frame);
        this.jumpButtonNightBackground = resources.getDrawable(R.drawable.na_error_jump_button_frame_night);
    }

    public void setActionListener(ErrorActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setErrorState(int errorState) {
        ReaderLog.debug("reload view");
        // Every branch makes the same applyState call, so the flags become errorState whatever
        // value is passed.
        if (errorState == (errorState & 0x09) || errorState == (errorState & 0x0C)
                || errorState == (errorState & 0x28) || errorState == (errorState & 0x0A)
                || errorState == (errorState & 0x11) || errorState == (errorState & 0x14)) {
            applyState(errorState);
        } else if ((errorState & 0x30) == 0x30) {
            applyState(errorState);
        } else {
            applyState(errorState);
        }
    }

    public final void applyState(int errorState) {

        // Stored before the views change so that onClick reads the state now shown.
        this.stateFlags = errorState;

        // set text colors
        this.hintText.setTextColor(this.textColor);
        this.jumpButton.setTextColor(this.textColor);

        // set icon image
        if ((errorState & 0x08) == 0x08) {
            this.jumpButton.setBackground(this.jumpButtonBackground);
            if ((errorState & 0x01) == 0x01) {
                this.errorImage.setImageDrawable(this.networkIcon);
                this.hintText.setText(this.networkErrorText);
                this.jumpButton.setText(this.reloadText);
            } else if ((errorState & 0x02) == 0x02) {
                this.errorImage.setImageDrawable(this.errorIcon);
                this.hintText.setText(this.bookErrorText);
                this.jumpButton.setText(this.refreshJumpText);
            } else if ((errorState & 0x04) == 0x04) {
                this.errorImage.setImageDrawable(this.errorIcon);
                // Outside reader mode the texts are fixed Chinese strings, a "chapter taken down"
                // message and a "refresh now" button, not resources.
                if (this.readerMode) {
                    this.hintText.setText(this.loadErrorText);
                    this.jumpButton.setText(this.backToFeText);
                } else {
                    this.hintText.setText("非常抱歉，该章节已下架");
                    this.jumpButton.setText("立即刷新");
                }
            } else if ((errorState & 0x20) == 0x20) {
                this.errorImage.setImageDrawable(this.errorIcon);

                // Outside reader mode this state changes only the icon; the hint and button keep
                // their previous texts.
                if (this.readerMode) {
                    this.hintText.setText("正文拉取异常\n您可返回原网页继续阅读");
                    this.jumpButton.setText("返回原网页");
                }
            }
        } else if ((errorState & 0x10) == 0x10) {
            this.jumpButton.setBackground(this.jumpButtonNightBackground);
            if ((errorState & 0x01) == 0x01) {
                this.errorImage.setImageDrawable(this.networkIconNight);
                this.hintText.setText(this.networkErrorText);
                this.jumpButton.setText(this.reloadText);
            } else if ((errorState & 0x02) == 0x02) {
                this.errorImage.setImageDrawable(this.errorIconNight);
                this.hintText.setText(this.bookErrorText);
                this.jumpButton.setText(this.bookcaseJumpText);
            } else if ((errorState & 0x04) == 0x04) {
                this.errorImage.setImageDrawable(this.errorIconNight);
                if (this.readerMode) {
                    this.hintText.setText(this.loadErrorText);
                    this.jumpButton.setText(this.loadErrorSubText);
                } else {
                    this.hintText.setText("非常抱歉，该章节已下架");
                    this.jumpButton.setText("立即刷新");
                }
            } else if ((errorState & 0x20) == 0x20) {
                this.errorImage.setImageDrawable(this.errorIconNight);

                if (this.readerMode) {
                    this.hintText.setText("正文拉取异常\n您可返回原网页继续阅读");
                    this.jumpButton.setText("返回原网页");
                }
            }
        }

        // The view hierarchy's root, so the container is looked up across the whole window, not
        // only inside this page.
        View rootView = this.getRootView();

        if (rootView != null) {
            ViewGroup errorContainer = (ViewGroup) rootView.findViewById(R.id.lite_error_container);
            if (errorContainer != null && this.context != null) {
                errorContainer.setBackgroundColor(ReaderHelper.getReaderBackgroundColor(this.context));
            }
        }
        // Takes the button back from any listener given to showRetryButton or showErrorPage.
        this.jumpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the jump button is handled here; hint clicks go to the listener given to
        // showChapterError.
        if (v.equals(this.jumpButton)) {
            // With no listener the click does nothing, and no statistic is sent.
            if (this.actionListener == null) {
                return;
            }
            // Same bit order as applyState, without the mode check: 0x01 first, then 0x02, 0x04
            // and 0x20, so the callback matches the texts shown.
            if ((this.stateFlags & 0x01) == 0x01) {
                ReaderUtils.sendClickStat("networklost", "networklost");
                this.actionListener.onNetworkLost();
            } else if ((this.stateFlags & 0x02) == 0x02) {
                ReaderUtils.sendClickStat("booklost", "booklost");
                this.actionListener.onBookLost();
            } else if ((this.stateFlags & 0x04) == 0x04) {
                ReaderUtils.sendClickStat("chapterlost", "chapterlost");
                if (this.readerMode) {
                    this.actionListener.onRetry();
                } else {
                    this.actionListener.onChapterLost();
                }
            } else if ((this.stateFlags & 0x20) == 0x20) {
                // The fetch state sends no statistic. Outside reader mode the click does nothing;
                // in reader mode onBackToSource runs before onRetry.
                if (this.readerMode) {
                    this.actionListener.onBackToSource();
                    this.actionListener.onRetry();
                }
            }
        }
    }

    // Callbacks the jump button maps to, one per error bit, plus onRetry for reader mode.
    public interface ErrorActionListener {
        void onNetworkLost();

        void onBookLost();

        void onChapterLost();

        void onRetry();

        void onBackToSource();
    }
}
