/*
 * Draws the reader's footer band onto a PageCanvas: the background or an empty footer, then band
 * elements from the colour profile, then an optional progress bar, clock text, percentage text and
 * centred reading-time text. Each optional item is gated by an option on the ReadController
 * reached through the touch handler. Pixel sizes are read once in the constructor, and vertical
 * positions come from them plus the footer height option, reduced by getFooterHeight unless
 * compact mode is on. Drawing is synchronized per instance, and the reading-time bar is cached and
 * rebuilt when the reader's ad root changes.
 */
package app.reader.control;

import app.reader.view.style.BandStyle;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import ad.inside.view.BannerAdController;
import app.browser.kernel.ReaderUtils;
import app.cache.ChapterInfo;
import app.reader.view.library.ReaderApp;
import app.reader.book.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReadingTimeBar;
import app.reader.menu.ViewVisibilityRunnable;
import app.reader.tail.DanmuGuideManager;
import app.reader.view.draw.PageElement;
import app.reader.view.page.PageBarDrawer;
import app.reader.view.page.ShiftPageViewController;
import app.reader.view.page.PageCanvas;

/**
 * 页脚绘制器
 */
public class PageFooterDrawer implements SizedPageProvider {

    /**
     * Source of the reader, book file, margins, animation type and the barrage-statistic flag used
     * during drawing.
     */
    public final ReaderTouchHandler touchHandler;

    /**
     * When true, vertical positions keep their full value instead of having getFooterHeight
     * subtracted.
     */
    public boolean compactMode;
    public Runnable refreshTask;

    /**
     * Pixel sizes loaded from dimension resources in the constructor; they all stay 0 if no
     * ReaderApp instance exists at that point.
     */
    public int marginSmall;
    public int marginLarge;
    public int dividerWidth;
    public int thinLine;
    public int paddingMedium;
    public int textPadding;
    public int textPaddingEnd;
    public int smallSpacing;
    public int borderWidth;
    public int shadowRadius;
    public int verticalOffset;
    

    public PageFooterDrawer(ReaderTouchHandler touchHandler) {
        super();
        this.touchHandler = touchHandler;
        this.compactMode = false;
        this.refreshTask = new WidgetRefreshTask(this);
        // 读取 dimens
        ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
        // Without an app instance every offset below collapses to the literal constants in
        // drawFooter.
        if (readerApp != null) {
            marginSmall = readerApp.getDimensionPixelSize(R.dimen.dimen_8dp);
            marginLarge = readerApp.getDimensionPixelSize(R.dimen.dimen_17dp);
            dividerWidth = readerApp.getDimensionPixelSize(R.dimen.dimen_0_5_8dp);
            thinLine = readerApp.getDimensionPixelSize(R.dimen.dimen_0_6dp);
            paddingMedium = readerApp.getDimensionPixelSize(R.dimen.dimen_12dp);
            textPadding = readerApp.getDimensionPixelSize(R.dimen.dimen_10dp);
            textPaddingEnd = readerApp.getDimensionPixelSize(R.dimen.dimen_10dp);
            smallSpacing = readerApp.getDimensionPixelSize(R.dimen.dimen_5dp);
            borderWidth = readerApp.getDimensionPixelSize(R.dimen.dimen_1dp);
            shadowRadius = readerApp.getDimensionPixelSize(R.dimen.dimen_2dp);
            verticalOffset = readerApp.getDimensionPixelSize(R.dimen.dimen_3dp);
        }
    }

    @Override
    public void setCompactMode(boolean mode) {
        // Compact mode is granted only when the legal banner may be shown, so a true request can
        // still leave it false.
        this.compactMode = mode && ReaderHelper.canShowLegalBanner();
    }

    /**
     * Sum of verticalOffset and two borderWidths; with verticalOffset 3 and borderWidth 1 it
     * returns 5.
     */
    public final int getFooterHeight() {
        return (this.verticalOffset + this.borderWidth + this.borderWidth);
    }

    /**
     * The reader from the touch handler is dereferenced without a check, so it must be present
     * before this is called.
     */
    public int getFooterHeightValue() {
        final ReadController reader = ReaderTouchHandler.getReader(this.touchHandler);
        return reader.footerHeightOption.getValue();
    }

    @Override
    public int getPageHeight() {
        // Page height is the footer height option value, not the smaller getFooterHeight sum.
        return getFooterHeightValue();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public synchronized void drawFooter(final PageCanvas canvas, final ChapterInfo chapter,
        boolean isLoading) {
        // The background is drawn before the reader check, so it appears even when no reader is
        // available.
        ZLFile bgFile = this.touchHandler.getBookFile();
        if (bgFile != null) {
            canvas.drawFile(bgFile, touchHandler.getAnimationType());
        } else {
            canvas.drawEmptyFooter(this.touchHandler.getBookmarkRegion());
        }

        final ReadController reader = ReaderTouchHandler.getReader(this.touchHandler);
        // Without a reader only the background is drawn.
        if (reader == null) {
            return;
        }

        boolean isLocalTxt = reader.isLocalTxt();

        boolean isPageTurning = ReaderHelper.isPageTurning();

        // The left edge is the handler's vertical offset plus shadowRadius, and the right edge is
        // the canvas width minus the handler's scroll state. The percentage is right-aligned to
        // the right edge, and the reading time is centred between the two.
        final int leftMargin = this.touchHandler.getVerticalOffset() + this.shadowRadius;
        final int rightMargin = canvas.getWidth() - this.touchHandler.getScrollState();
        final int footerHeightValue = getFooterHeightValue();
        canvas.configure(reader.pageSwitchOption.pageCountOption.getValue() , this.textPadding, false, false, false, false);

        final PageElement depthEffect = BandStyle.header(reader.getColorProfile()).getElement();
        canvas.drawHeader(depthEffect, depthEffect.elementHeight);
        final PageElement lineSettings = BandStyle.header(reader.getColorProfile()).getElement();
        canvas.drawFooterElement(lineSettings, lineSettings.elementHeight);

        // 第一个progressbar
        if (reader.pageSwitchOption.pageNumberOption.isEnabled()) {
            int top;
            // With paddingMedium 12, smallSpacing 5 and verticalOffset 3, an active reader gives
            // 12+5-3-11 = 3. When not compact, subtracting getFooterHeight (5) gives -2.
            if (ShiftPageViewController.isReaderActive()){
                top = this.paddingMedium + this.smallSpacing - this.verticalOffset - 11;
                if (!compactMode){
                    top -= getFooterHeight();
                }
            } else {
                top = this.paddingMedium + this.smallSpacing - 11;
                if (!compactMode){
                    top -= getFooterHeight();
                }
            }

            // The bar is drawn only for local TXT books or when no page turn is in progress, and
            // its top moves down by borderWidth.
            if (isLocalTxt || !isPageTurning) {
                top += this.borderWidth;
                final int width = this.verticalOffset;
                int width2 = 0;
                // width2 stays 0 when there is no current page info.
                if (reader.getCurrentPageInfo() != null) {
                    width2 = reader.getCurrentPageInfo().index;
                }
                // Only PageBarDrawer canvases draw the bar. Exceptions are printed and swallowed
                // so the rest of the footer still renders.
                try {
                    if (canvas instanceof PageBarDrawer) {
                        ((PageBarDrawer) canvas).drawBar(leftMargin, top, this.marginLarge, this.marginSmall,
                                this.dividerWidth, this.thinLine, this.borderWidth, width, width2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (ReaderHelper.canShowDanmu()) {
            this.touchHandler.getVerticalOffset();
            boolean isDual = ShiftPageViewController.isReaderActive();
            if (isDual) {
                if (!this.compactMode) {
                    getFooterHeight();
                }
            } else {
                if (!this.compactMode) {
                    getFooterHeight();
                }
            }

            // 弹幕引导
            float p = ReaderTouchHandler.accessMeasureRunWidth(this.touchHandler, chapter);
            // The layout refresh receives whether the chapter's measured value is non-negative.
            // The same test gates the percentage text and the reading-time bar's visibility below.
            DanmuGuideManager.getInstance().refreshReaderLayout(p >= 0.0F);

            // The bar position is true when an ad is ready, or when the reader is active, the
            // legal banner may show and the ad controller is idle.
            if (BannerAdController.getInstance().isAdReady()
                || (ShiftPageViewController.isReaderActive() && ReaderHelper.canShowLegalBanner() && BannerAdController.getInstance().isIdle())) {
                DanmuGuideManager.getInstance().updateBarPosition(true);
            } else {
                DanmuGuideManager.getInstance().updateBarPosition(false);
            }

            // The flag on the touch handler limits the barrage show statistic to one send while
            // the flag stays set.
            if (!ReaderTouchHandler.isScrollInProgress(this.touchHandler)) {
                ReaderTouchHandler.setScrollInProgress(this.touchHandler, true);
                ReaderUtils.sendNovelStat("novel", "show", "readpage", "barrage", "fsbarrage");
            }
        }

        // The footer band elements are painted after the progress bar and the barrage handling.
        final PageElement depth = BandStyle.footer(reader.getColorProfile()).getElement();
        canvas.drawHeader(depth, depth.elementHeight);
        final PageElement element = BandStyle.footer(reader.getColorProfile()).getElement();
        canvas.drawFooterElement(element, element.elementHeight);

        if (reader.pageSwitchOption.timeOption.isEnabled()) {
            final ZLibrary zl = ZLibrary.Instance();
            if (zl != null) {
                int top;
                // The top is footerHeightValue - 12, plus verticalOffset when the reader is not
                // active, minus getFooterHeight when not compact. With a value of 40, offset 3,
                // inactive and not compact: 40-12+3-5 = 26.
                if (ShiftPageViewController.isReaderActive()){
                    top = footerHeightValue - 12;
                    if (!compactMode) {
                        top -= getFooterHeight();
                    }
                } else {
                    top = footerHeightValue - 12 + this.verticalOffset;
                    if (!compactMode) {
                        top -= getFooterHeight();
                    }
                }

                if (isLocalTxt || !isPageTurning) {
                    // The clock starts after leftMargin, marginLarge and textPaddingEnd, which
                    // places it right of the progress bar.
                    canvas.drawText(leftMargin + this.marginLarge + this.textPaddingEnd, top, zl.getCurrentTimeString());
                }
            }
        }

        if (reader.pageSwitchOption.percentOption.isEnabled()) {
            String scrollString;
            if (chapter != null) {
                // When not loading the text is fixed at 100.0%. While loading, the measured
                // fraction is scaled to a percent with one decimal, so 0.4567 gives 45.7%.
                // Formatting uses the default locale, so the decimal separator can differ. Without
                // a chapter the text is empty.
                if (!isLoading) {
                    scrollString = "100.0%";
                } else {
                    scrollString = String.format("%.1f", ReaderTouchHandler.accessMeasureRunWidth(this.touchHandler, chapter) * 100.0f) + "%";
                }
            } else {
                scrollString = "";
            }

            // The measured width right-aligns the text so that it ends at rightMargin.
            final int textWidth = canvas.measureText(scrollString);
            if (ReaderTouchHandler.accessMeasureRunWidth(this.touchHandler, chapter) >= 0.0f) {
                int top;
                if (ShiftPageViewController.isReaderActive()){
                    top = footerHeightValue - 12;
                    if (!compactMode) {
                        top -= getFooterHeight();
                    }
                } else {
                    top = footerHeightValue - 12 + this.verticalOffset;
                    if (!compactMode) {
                        top -= getFooterHeight();
                    }
                }
                canvas.drawText(rightMargin - textWidth, top, scrollString);
            }

            final FBReader fbReader = ReaderHelper.getFBReader();
            // The bar is fetched, and possibly recreated, only when an FBReader exists.
            final ReadingTimeBar timeBar = (fbReader == null) ? null : getReadingTimeBar(fbReader);
            if (timeBar != null) {
                boolean isVisible = ReaderTouchHandler.accessMeasureRunWidth(this.touchHandler, chapter) >= 0.0f;

                // Visibility is applied by a runnable posted to the main thread 100 ms later, not
                // directly inside the draw call.
                ThreadUtils.postMainDelayed(new ViewVisibilityRunnable(timeBar, isVisible), 100L);

                final String readTimeStr = timeBar.refreshReadTime();
                if (!TextUtils.isEmpty(readTimeStr)) {
                    // The vertical position follows the same rule as the clock and percentage
                    // texts.
                    boolean isDual = ShiftPageViewController.isReaderActive();
                    int top = footerHeightValue - 12;
                    if (isDual) {
                        if (!this.compactMode) {
                            top -= getFooterHeight();
                        }
                    } else {
                        top += verticalOffset;
                        if (!this.compactMode) {
                            top -= getFooterHeight();
                        }
                    }
                    // 居中
                    canvas.drawText((leftMargin + rightMargin - canvas.measureText(readTimeStr)) / 2, top, readTimeStr);
                }
            }
        }
    }


    /** The reading-time bar over the reader's bottom area, made once per reader. */
    public ReadingTimeBar readingTimeBar;

    /**
     * The bar is rebuilt when none exists or its container is not the same object as the reader's
     * current ad root.
     */
    public final ReadingTimeBar getReadingTimeBar(FBReader fbReader) {
        if (readingTimeBar == null || readingTimeBar.container != fbReader.getAdRoot()) {
            readingTimeBar = new ReadingTimeBar(fbReader.getAdRoot());
        }
        return readingTimeBar;
    }
}
