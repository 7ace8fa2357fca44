/*
 * Draws and drives vertical auto-scrolling in the reader. Each drawFrame call advances a shared
 * offset and draws the next page above the current one at that offset, with a thin shadow on the
 * seam. startAutoScroll sets screen size, speed and background. It then either lets drawFrame do
 * the scrolling or hands it to the widget's scrollToNext; exitAutoScroll and stopAutoScroll undo
 * this. Touch callbacks turn drags into a fixed per-frame delta and short taps into menu toggles
 * while scrolling. Speed and one-time hint flags persist in SharedPreferences, and most state is
 * static, so all callers share one scroll.
 */
package app.reader.view.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import ad.inside.view.CanvasAdController;
import ad.inside.view.ChapterTailAd;
import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;
import app.reader.menu.ReaderHelper;
import app.reader.menu.MenuRefreshRunnable;
import app.reader.menu.ReaderMenuController;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.view.library.ReaderApp;

/**
 * 自动滚动功能实现
 */
public class AutoScroller {
    public static ShiftScrollAnimation scrollMode;
    public final Paint paint = new Paint(); // 绘制页面的画笔
    public static ActionHandler actionHandler;

    /**
     * Reused on every frame; drawPages overwrites each rect before it draws with it.
     */
    public Rect sourceTopRect = new Rect(), destTopRect = new Rect();// 上半部分绘制的原矩形和目标矩形
    public Rect sourceBottomRect = new Rect(), destBottomRect = new Rect(); // 下半部分绘制的原矩形和目标矩形
    public Rect fillRect = new Rect();// 填充矩形

    public static AutoScroller instance;
    /**
     * When false, drawFrame shows the next page whole and both touch handlers return false.
     */
    public static boolean autoScrolling = false;// 自动滚动中
    public static boolean scrollEnabled;
    /**
     * Snapshot of the offset taken when auto-scroll is enabled: scrollOffset when the shift
     * controller is active, ShiftScrollAnimation.scrollOffset otherwise.
     */
    public static int savedFooterOffset;
    public static int screenWidth, screenHeight;// 界面宽高
    public static int backgroundColor;// 背景颜色
    public static boolean dragging = false;// 滚动中是否拖动
    /**
     * Height in pixels of the next page already revealed, kept within 0..screenHeight; drawFrame
     * resets it to 0 once it reaches screenHeight.
     */
    public static int scrollOffset = 0;// 滚动距离
    /**
     * Signed pixels per frame set by onTouchDrag; while nonzero it replaces the timed step on
     * every frame until onTap clears it.
     */
    public static int scrollDelta;// 拖动产生的滚动距离
    // 滚动状态：静止
    public static final ScrollState STATE_IDLE = ScrollState.NoScrolling;
    // 滚动阅读器（ShiftPageViewController）的滚动状态
    public static ScrollState scrollState = STATE_IDLE;
    // 上次滚动步进的时间戳
    public static long lastCheckTime = -1;

    // 绘制滚动
    public void drawFrame(Bitmap currentPageBitmap, Bitmap nextPageBitmap, Canvas canvas) {
        // Returns without drawing if the canvas or any rect is missing, so the offset does not
        // advance on such a frame.
        if (canvas == null || sourceBottomRect == null
                || destBottomRect == null || sourceTopRect == null
                || destTopRect == null) {
            return;
        }

        // The start hint appears on the first frame drawn after startAutoScroll requests it, and
        // the flag is cleared so it appears once.
        if (startMessagePending) {
            startMessagePending = false;
            showStartMessage();
        }

        // Passing screenHeight makes drawPages cover the whole screen with the next page.
        if (!autoScrolling) {
            // 不滚动
            drawPages(currentPageBitmap, nextPageBitmap, canvas, screenHeight);
            return;
        }

        // Example: offset 1900, screen 1920, speed 4 gives 1905; a drag delta of 50 would instead
        // be clamped by nextScrollStep to 20, landing exactly on 1920.
        int curOffset = scrollOffset;
        curOffset = curOffset + nextScrollStep(curOffset);
        scrollOffset = curOffset;
        drawPages(currentPageBitmap, nextPageBitmap, canvas, scrollOffset);

        drawShadow(canvas, scrollOffset);
        // 滚到底
        if (scrollOffset >= screenHeight) {
            // Once the whole next page is revealed, the end-of-page work is posted to the UI
            // thread and the offset restarts at 0 for the following frame; with no FBReader only
            // the reset happens.
            FBReader app = ReaderHelper.getFBReader();
            if (app != null){
                app.runOnUiThread(new ScrollEndRunnable(app));
            }
            scrollOffset = 0;
        }
    }

    // 是否需要显示开始提示
    public static boolean startMessagePending;

    // 绘制页面
    public final void drawPages(Bitmap currentPageBitmap, Bitmap nextPageBitmap, Canvas canvas, int scrollSize) {
        // Rows 0..scrollSize come from the next page and rows scrollSize..height from the current
        // page, with background fill for any rows left. Example: screen 1920, scrollSize 600, both
        // bitmaps 1920 tall gives next-page rows 0-600, current-page rows 600-1920 and an empty
        // fill.
        if (currentPageBitmap == null || nextPageBitmap == null || canvas == null
                || destBottomRect == null || sourceBottomRect == null
                || sourceTopRect == null || destTopRect == null) {
            return;
        }

        // Clamping keeps any offset past the bottom to at most one screen of next page.
        if (scrollSize > screenHeight) {
            scrollSize = screenHeight;
        }

        // Colour used by the two fill rectangles below.
        paint.setColor(backgroundColor);

        // The next page may be shorter than scrollSize; only its real rows are copied, and the gap
        // is painted with the background just after.
        int topHeight = scrollSize;
        if (scrollSize > nextPageBitmap.getHeight()) {
            topHeight = nextPageBitmap.getHeight();
        }
        sourceTopRect.set(0, 0, screenWidth, topHeight);
        destTopRect.set(0, 0, screenWidth, topHeight);
        canvas.drawBitmap(nextPageBitmap, sourceTopRect, destTopRect, paint);

        // 填充
        if (scrollSize > nextPageBitmap.getHeight()) {
            fillRect.set(0, nextPageBitmap.getHeight(), screenWidth, scrollSize);
            canvas.drawRect(fillRect, paint);
        }

        // Only the part of the current page still below the seam is drawn; once scrollSize reaches
        // its height nothing is drawn from it.
        if (scrollSize < currentPageBitmap.getHeight()) {
            sourceBottomRect.set(0, scrollSize, screenWidth, currentPageBitmap.getHeight());
            destBottomRect.set(0, scrollSize, screenWidth, currentPageBitmap.getHeight());
            canvas.drawBitmap(currentPageBitmap, sourceBottomRect, destBottomRect, paint);
        }

        // 填充当前页下方的剩余区域
        if (scrollSize < currentPageBitmap.getHeight()) {
            // The bottom fill starts at the larger of scrollSize and the current page height, so
            // it never covers page content; when both equal screenHeight the rect is empty.
            scrollSize = currentPageBitmap.getHeight();
        }
        fillRect.set(0, scrollSize, screenWidth, screenHeight);
        canvas.drawRect(fillRect, paint);
    }

    /**
     * Returns the pixels to add to offset this frame, keeping offset plus the result within
     * 0..screenHeight when a drag delta is set.
     */
    public static int nextScrollStep(int offset) {
        if (scrollDelta != 0) {
            int delta = scrollDelta;
            // A drag delta is applied whole when it stays on screen and is otherwise clamped to
            // the edge. Example: screen 1920, offset 1900, delta 50 returns 20; offset 10, delta
            // -50 returns -10.
            if (offset + delta >= 0 && offset + delta <= screenHeight) {
                return delta;
            }
            if (offset + delta > screenHeight) {
                return screenHeight - offset;
            }
            if (offset + delta < 0) {
                return -offset;
            }
            return delta / 5;
        }

        // Timed step: at most one nonzero step per 30 ms, measured against the shared
        // lastCheckTime, so frames drawn closer together than that return 0.
        if (System.currentTimeMillis() - lastCheckTime >= 30) {
            lastCheckTime = System.currentTimeMillis();
            // While dragging, the timestamp is still updated but no step is taken.
            if (!dragging) {
                // Speeds outside 0..9 are reset to 4, so a step is 1 to 10 pixels; speed 4 moves 5
                // pixels.
                if (scrollSpeed > 9 || scrollSpeed < 0) {
                    scrollSpeed = 4;
                }
                return scrollSpeed + 1;
            }
        }

        return 0;
    }

    // 绘制阴影
    public static void drawShadow(Canvas canvas, int curOffset) {
        // Nothing is drawn when the seam is at the top (offset 0) or past the screen; otherwise a
        // 5-pixel strip of the footer shadow is drawn just below the seam.
        if (canvas == null || curOffset > screenHeight || curOffset <= 0) {
            return;
        }

        // The shadow drawable is looked up through the ReaderApp on each call.
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app == null) {
            return;
        }

        Drawable shadowDrawable = app.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, curOffset, screenWidth, curOffset + 5);
            shadowDrawable.draw(canvas);
        }
    }

    /**
     * Clears drag, auto-scroll and offset, but leaves scrollDelta and scrollSpeed as they are.
     */
    public static void resetScrollState() {
        dragging = false;
        autoScrolling = false;
        scrollOffset = 0;
    }

    // 自动滚动中拖动时记录滚动距离
    public static boolean onTouchDrag(final int x, final int y) {
        // The two arguments are compared as start and end positions on one axis. Moves under 20
        // pixels give no delta, y below x gives a negative delta, and otherwise a positive one.
        // Example: x 500, y 440 gives -60. Returns true only while auto-scrolling.
        if (autoScrolling) {
            // 自动滚动
            int delta = Math.abs(y - x);
            boolean isLess = y < x;

            if (delta < 20) {
                scrollDelta = 0;
            } else if (isLess) {
                // 上滑
                scrollDelta = -delta;
            } else {
                // 下滑
                scrollDelta = delta;
            }

            return true;
        }

        return false;
    }

    /** The paged widget's context; the paged reader itself where it draws its own pages (no widget). */
    static Context readerContext() {
        // Null when neither a widget context nor an FBReader exists; callers check this before
        // using resources.
        Context context = ReaderHelper.getWidgetContext();
        return context != null ? context : ReaderHelper.getFBReader();
    }

    /** The widget's menu controller; the paged reader's own where no widget stands. */
    static ReaderMenuController menuController() {
        // Null only when there is neither a widget adapter nor an FBReader.
        ReaderMenuController controller = ReaderHelper.getWidgetAdapter();
        FBReader app = ReaderHelper.getFBReader();
        return controller != null || app == null ? controller : app.getMenuController();
    }

    public static boolean onTap(final int x1, final int y1, final int x2, final int y2) {
        // Any tap clears the drag delta, so scrolling goes back to the timed speed.
        scrollDelta = 0;
        if (autoScrolling) {
            // It counts as a tap only if both axes moved under 20 pixels; then the menu toggles,
            // and popups are dismissed when it is showing.
            if (Math.abs(y2 - y1) < 20 && Math.abs(x2 - x1) < 20) {
                ReaderMenuController adapter = menuController();
                FBReader app = ReaderHelper.getFBReader();
                if (adapter != null && app != null) {
                    if (adapter.isMenuShowing()) {
                        app.dismissPopups();
                    } else {
                        app.showMenu();
                    }
                }
            }

            // Returns true for every touch while auto-scrolling, whether it was a tap or not.
            return true;
        }

        return false;
    }

    /** Reports an auto-scroll event (a menu item's code, a toolbar click) to the host's handler, when one is set. */
    public static void reportEvent(ReaderEvent event, String value, String extra) {
        // Unlike dispatchAction, this never consults the registry, so it does nothing until
        // actionHandler is set.
        if (actionHandler != null) {
            actionHandler.handle(event, value, extra);
        }
    }

    /**
     * Step size minus one, in pixels per 30 ms; startAutoScroll reloads it from preferences,
     * defaulting to 4.
     */
    public static int scrollSpeed;// 速度：0-9

    public static void setScrollSpeed(int speed) {
        // Out-of-range speeds are ignored, leaving the previous speed in place.
        if (speed < 0 || speed > 9) {
            return;
        }

        String speedStr = String.valueOf(speed);

        // The speed is stored as a string in the auto_scroll_menu_config file and written only
        // when it differs from the stored value; the in-memory speed is updated even with no
        // context.
        if (readerContext() != null) {
            String spped = getStringPreference("auto_scroll_speed", "");
            if (!TextUtils.equals(speedStr, spped)) {
                Context context = readerContext();
                if (context != null) {
                    SharedPreferences sharedPref = context.getSharedPreferences(KEY_MENU_SCROLL_PREFERENCE, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("auto_scroll_speed", speedStr);
                    editor.apply();
                }
            }
        }
        scrollSpeed = speed;
    }

    public static void startAutoScroll(boolean dataMode) {
        // 内容页就是最后一章
        PageInfo catalog = ReaderHelper.getCatalogCache();
        // On the catalog's last chapter auto-scroll does not start; only the stop toast is shown.
        boolean isLastChapter = false;
        if (catalog != null) {
            PageData current = catalog.getCurrentPage();
            if (current != null && current.isValid()
                    && ReaderHelper.getCatalogRoot() != null
                    && current.chapterIndex == ReaderHelper.getCatalogRoot().chapters.size() - 1) {
                isLastChapter = true;
            }
        }

        if (isLastChapter) {
            Context context = readerContext();
            if (context == null) {
                return;
            }

            ReaderHelper.showToast(context.getResources().getString(R.string.bdreader_auto_scroll_stop));
            return;
        }

        // Screen size is refreshed on each start; without a context the previous values stay.
        Context context = readerContext();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }

        // 获取速度
        scrollSpeed = getIntPreference("auto_scroll_speed",4);

        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        FBReader app = ReaderHelper.getFBReader();
        // without a widget the paged reader draws the scroll itself (FBReader's page view)
        if (app != null) {
            // Nothing starts without an FBReader; with one, ads and popups are handled before the
            // flag turns on.
            CanvasAdController.getInstance().showAd(3);
            ChapterTailAd.getInstance().showAd(3);

            app.dismissPopups();
            autoScrolling = true;

            // With no widget, or with the shift controller active, drawFrame does the scrolling,
            // and in dataMode the start hint waits for its first frame. Otherwise the widget
            // scrolls itself through scrollToNext.
            if (widget == null || ShiftPageViewController.isReaderActive()) {
                startMessagePending = dataMode;

                // 背景色
                backgroundColor = ReaderHelper.getReaderHost().getBackgroundColor();

                if (widget != null) {
                    widget.setContainerVisibility(View.VISIBLE);
                }
            } else {
                widget.scrollToNext(dataMode);
                if (dataMode) {
                    // In dataMode the widget's animation starts offset by the footer shadow
                    // height.
                    ShiftScrollAnimation.scrollOffset = getFooterShadowHeight();
                }
            }

            if (widget != null) {
                widget.repaint();
            } else {
                ReaderHelper.getReaderHost().refreshPage();
            }
        }
    }

    /**
     * Values are stored as strings and parsed here; any parse failure, including the null result
     * when there is no context, yields 4 rather than defValue.
     */
    public static int getIntPreference(String key, int defValue){
        String defStr = String.valueOf(defValue);
        String result = null;
        Context context = readerContext();
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(KEY_MENU_SCROLL_PREFERENCE, Context.MODE_PRIVATE);
            result = sharedPref.getString(key, defStr);
        }
        int ret = 4;
        try{
            ret = Integer.parseInt(result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null, not defValue, when there is no context.
     */
    public static String getStringPreference(String key, String defValue){
        String result = null;
        Context context = readerContext();
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(KEY_MENU_SCROLL_PREFERENCE, Context.MODE_PRIVATE);
            result = sharedPref.getString(key, defValue);
        }
        return result;
    }

    /**
     * Height of the dimen_28dp resource in pixels, or 0 without a context.
     */
    public static int getFooterShadowHeight() {
        Context context = readerContext();
        if (context == null) {
            return 0;
        }

        return context.getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
    }

    /**
     * Disabling only clears the flag; enabling also saves the current offset of whichever scroll
     * is in use into savedFooterOffset.
     */
    public static void setAutoScrollEnabled(boolean on) {
        scrollEnabled = on;

        if (!scrollEnabled) {
            return;
        }

        if (ShiftPageViewController.isReaderActive()) {
            savedFooterOffset = scrollOffset;
        } else {
            savedFooterOffset = ShiftScrollAnimation.scrollOffset;
        }
    }

    /**
     * Does nothing unless both a context and an FBReader exist. Otherwise it shows the stop toast,
     * leaves auto-scroll and posts a menu refresh to the UI thread.
     */
    public static void stopAutoScroll() {
        FBReader apt = ReaderHelper.getFBReader();
        Context context = readerContext();
        if (context != null && apt != null) {
            ReaderHelper.showToast(context.getResources().getString(R.string.bdreader_auto_scroll_stop));

            apt.dismissPopups();

            // 退出自动滚动
            exitAutoScroll();

            ReaderMenuController adaper = menuController();
            apt.runOnUiThread(new MenuRefreshRunnable(adaper));
        }
    }

    public static void exitAutoScroll() {
        // Static state is reset first, so drawFrame stops advancing the offset on its next call.
        resetScrollState();
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        FBReader app = ReaderHelper.getFBReader();
        if (app != null) {
            if (widget != null) {
                widget.setContainerVisibility(View.GONE);
            }
            app.reload();
            app.pauseReader();
            app.dismissPopups();
            // The widget is repainted only when the shift controller is inactive; otherwise the
            // controller, if present, saves the current reading position.
            if (!ShiftPageViewController.isReaderActive()) {
                if (widget != null) {
                    widget.repaint();
                }
            } else {
                ShiftPageViewController controller = ReaderHelper.getReaderWidgetState();
                if (controller == null) {
                    return;
                }
                controller.saveCurrentPosition();
            }
        }
    }

    public static void showExitMessage() {
        Context context = readerContext();
        if (context == null) {
            return;
        }

        ReaderHelper.showToast(context.getResources().getString(R.string.bdreader_auto_scroll_exit));
    }

    /**
     * SharedPreferences file for the speed; the two hint flags below live in the default
     * preferences instead.
     */
    private static final String KEY_MENU_SCROLL_PREFERENCE = "auto_scroll_menu_config";
    private static final String KEY_SCROLL_MENU_EDU = "key_auto_scroll_menu_edu";
    private static final String KEY_SCROLL_VOLUME_EDU = "key_auto_scroll_volume_edu";

    public static void showStartMessage() {
        Context context = readerContext();
        if (context == null) {
            return;
        }

        int resId = R.string.bdreader_auto_scroll_start;
        // 显示教育
        Context context2 = readerContext();
        if (context2 != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context2);
            // The first-run text is chosen while the flag still holds its default true, and the
            // flag is cleared on every call, so later starts show the plain start text.
            boolean shouldEdu = sharedPref.getBoolean(KEY_SCROLL_MENU_EDU, true);
            if (shouldEdu) {
                resId = R.string.bdreader_auto_scroll_start_first;
            }
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(KEY_SCROLL_MENU_EDU, false);
            editor.apply();
        }

        ReaderHelper.showToast(context.getResources().getString(resId));
    }

    public static void showVolumeHint() {
        Context context = readerContext();
        if (context == null) {
            return;
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Shown once: the flag defaults to true and is set to false after every call.
        boolean shouldEdu = sharedPref.getBoolean(KEY_SCROLL_VOLUME_EDU, true);
        if (shouldEdu) {
            ReaderHelper.showToast(context.getString(R.string.bdreader_auto_scroll_volume));
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(KEY_SCROLL_VOLUME_EDU, false);
        editor.apply();
    }

    public static void dispatchAction(ReaderEvent event, String... args) {
        // The handler is taken from HandlerRegistry on first use and kept afterwards; it is then
        // called directly.
        if (actionHandler == null) {
            actionHandler = HandlerRegistry.sInstance.handler;
        }
        actionHandler.handle(event, args);
    }
}
