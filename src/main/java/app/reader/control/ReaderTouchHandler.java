/*
 * Turns touch gestures on a reading page into reader actions and supplies geometry, colours and
 * footer drawers to its ChapterPageInfo base, reading most values from options on the
 * ReadController given to the constructor. Finger-down records the point and starts widget
 * scrolling, scroll and fling hand the gesture to the widget, and taps pass through a TapRegionMap
 * chosen by the tap-zone option to an action the controller runs. The finger-scrolling option
 * gates every flick path. The footer drawer and painter are built on first use and reused, and
 * static helpers give other classes scroll state, the last touch point and chapter queries.
 */
package app.reader.control;

import android.content.Context;
import android.content.res.Resources;

import java.util.Map;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import addon.book.style.rules.BookColorRule;
import app.options.TurnTrigger;
import app.reader.view.library.ReaderApp;
import app.cache.ChapterInfo;
import app.cache.ChapterInfo3;
import app.cache.TextModelListDirectory;
import app.core.view.core.view.ChapterPageInfo;
import app.reader.model.TextStyle;
import app.reader.view.page.PageAnimation;
import app.engine.view.SurfaceHolderCallbackHost;
import app.reader.core.manager.option.AnimationType;
import app.reader.view.style.ColorProfile;
import engine.core.model.util.text.ArgbColor;
import app.browser.kernel.ReaderUtils;
import app.reader.menu.ReaderHelper;
import shell.reader.host.util.mode.FlipMode;

/**
 * 书籍触碰事件处理器
 * */
public final class ReaderTouchHandler extends ChapterPageInfo {
	
	/**
	 * Volatile so the double-checked lock in getFooterDrawer never hands another thread a
	 * half-built drawer.
	 */
	public volatile PageFooterDrawer idleTimer;        // 底部信息条绘制器
	public ReadController reader;
	public PageFooterPainter footerPainter;
	
	/**
	 * <p>
	 * 获取页尾绘制器
	 * </p>
	 */
	public PageFooterDrawer getFooterDrawer() {
		if (idleTimer == null) {
			synchronized (PageFooterDrawer.class) {
				if (idleTimer == null) {
					idleTimer = new PageFooterDrawer(this);
					// Runs once, when the drawer is first built, so repeated calls never register
					// the refresh task again.
					reader.cachedColorProfileOption(idleTimer.refreshTask, 7500, 15000);
				}
			}
		}
		return idleTimer;
	}

	@Override
	public boolean onTouchBlocked(int x, int y) {
		// No touch is ever reported as blocked here.
		return false;
	}

	/** The width of the page the taps land on. */
	public int getViewWidth() {
		return reader.pageWidth;
	}

	@Override
	public int getViewHeight() {
		return reader.viewHeightOption.getValue();
	}
	
	/**
	 * 获取垂直偏移
	 * */
	@Override
	public int getVerticalOffset(){
		// On a notched screen with support on, only a third of the header height is kept and the
		// status bar height is added. Header 90 and status bar 24 give 30 + 24 = 54.
		int y=reader.headerHeightOption.getValue();
		Context context=reader.appContext;
		// Without a context or its resources, the plain header height is returned.
		if(context!=null&&context.getResources()!=null){
			Resources r=reader.appContext.getResources();
			if(ReaderHelper.hasNotchInScreen(context)&& reader.isSupported){
				int p=ReaderUtils.getStatusBarHeightRes(r);
				y=y/3+p;
			}
		}
		return y;
	}

	@Override
	public ArgbColor getBookmarkRegion() {
		// The bookmark region takes the colour profile's background colour.
		return reader.getColorProfile().background.getValue();
	}

	@Override
	public int getDragOffsetX() {
		return reader.dragOffsetOption.getValue();
	}

	@Override
	public PageFooterPainter getFooterPainter() {
		// Built lazily without a lock, unlike the footer drawer.
		if (footerPainter == null) {
			footerPainter = new PageFooterPainter(this);
		}
		return footerPainter;
	}

	@Override
	public int getScrollDistance() {
		return reader.scrollDistanceOption.getValue();
	}

	@Override
	public int getScrollState() {
		return reader.scrollStateOption.getValue();
	}

	@Override
	public ArgbColor resolveMarker(TextStyle data) {
		// Without style data every kind gets the colour 0.
		ColorProfile baseStyle = reader.getColorProfile();
		if (baseStyle == null) {
			return new ArgbColor(0);
		}
		// A null data throws here, once a colour profile exists.
		switch (data.kind) {
		case 0:
			return baseStyle.defaultColorOption.getValue();
		case 1:
			// With a colour rule, a target that matches it for the open book gets the marked
			// colour, otherwise the primary colour.
			BookColorRule style = this.colorRule;
			if (style == null) {
				return baseStyle.primaryColorOption.getValue();
			}
			return style.matches(reader.book, data.target)
			? baseStyle.markedColorOption.getValue()
					: baseStyle.primaryColorOption.getValue();
		case 2:
			return baseStyle.primaryColorOption.getValue();
		// Kinds other than 0, 1 and 2 fall back to the default colour.
		default:
			return baseStyle.defaultColorOption.getValue();
		}
	}
	
	/** The followed links of the open book (drawn in the visited colour); none until set. */
	public BookColorRule colorRule;
	/**
	 * Last map returned by getPageKey, replaced when the tap-zone key changes.
	 */
	public TapRegionMap cachedPageKey;
	/**
	 * Written and read through the static accessors below.
	 */
	public boolean scrollInProgress;
	/**
	 * Set with lastX by onFingerDown, but only when flicking is enabled.
	 */
	public int lastY;
	public int lastX;
	
	
	/**
	 * An empty tap-zone option falls back to "right_to_left" when pages flip horizontally and "up"
	 * otherwise. Maps live in the shared static TapRegionMap.instances, so each key gets one map,
	 * created on first use; the cached one is reused while its name equals the key.
	 */
	public final TapRegionMap getPageKey() {
		String key = reader.imageBackgroundOption.tapZoneMapOption.getValue();
		if ("".equals(key)) {
			key = reader.imageBackgroundOption.horizontalOption.getValue() ? "right_to_left" : "up";
		}
		if (cachedPageKey == null || !key.equals(cachedPageKey.name)) {
			Map<String, TapRegionMap> relativeSelector = TapRegionMap.instances;
			TapRegionMap i = relativeSelector.get(key);
			if (i == null) {
				i = new TapRegionMap(key);
				relativeSelector.put(key, i);
			}
			cachedPageKey = i;
		}
		return cachedPageKey;
	}

	@Override
	public ZLFile getBookFile(){
		String path=reader.getColorProfile().backgroundFileOption.getValue();
		if("".equals(path))
			return null;
		ZLFile r=ZLFile.createFileByPath(path);
		// A path that does not resolve to an existing file also gives null.
		return r==null||!r.exists()?null:r;
	}

	/**
	 * 是否为偏移模式
	 * */
	public boolean isShiftModeActive(){
		// Shift mode needs vertical flipping and the shift animation. reader.modelHost must be a
		// ReaderTouchHandler, or the cast throws.
		return !reader.imageBackgroundOption.horizontalOption.getValue() && ((FlipMode)((ReaderTouchHandler)reader.modelHost).reader.imageBackgroundOption.animationOption.getValue()) == FlipMode.shift;
	}
	
	/**
	 * Returns null without a widget; a widget that is not a ZLAndroidWidget makes the cast throw.
	 */
	public PageAnimation getAnimationType(){
		ZLAndroidWidget widget = (ZLAndroidWidget) reader.getWidget();
		return widget != null ? widget.getAnimationProvider() : null;
	}

	public ReaderTouchHandler(ReadController data) {
		super(data);
		this.reader=data;
	}

	/**
	 * 供外部读写内部状态的静态方法
	 * */
	public static float accessMeasureRunWidth(ReaderTouchHandler handler, ChapterInfo info) {
		return handler.measureRunWidth(info);
	}

	public static boolean isScrollInProgress(ReaderTouchHandler handler) {
		return handler.scrollInProgress;
	}

	public static String accessChapterTitle(ReaderTouchHandler handler, ChapterInfo info) {
		return handler.formatChapterTitle(info);
	}

	/**
	 * Returns the value it stored, so a caller can use the call as an expression.
	 */
	public static boolean setScrollInProgress(ReaderTouchHandler handler, boolean scrollInProgress) {
		handler.scrollInProgress = scrollInProgress;
		return scrollInProgress;
	}

	public static int getLastY(ReaderTouchHandler handler) {
		return handler.lastY;
	}

	public static ReadController getReader(ReaderTouchHandler handler) {
		return handler.reader;
	}

	public static int getLastX(ReaderTouchHandler handler) {
		return handler.lastX;
	}

	/**
	 * 是否可以响应翻页
	 * */
	@Override
	public boolean isPageTurnEnabled(){
		// Example: drag offset 30, width 1080 and the page-turn option on give true; an offset
		// wider than the view blocks turning.
		return getDragOffsetX() <= getViewWidth() && reader.pageTurnOption.getValue();
	}
	
	/**
	 * 单指触碰响应
	 * */
	@Override
	public boolean onFingerDown(int x, int y) {
		// Locked so the recorded point and the scroll start happen together; the touch is reported
		// handled either way.
		synchronized (this) {
			if (isFlickEnabled()) {
				lastX=x;
				lastY=y;
				SurfaceHolderCallbackHost host = reader.getWidget();
				if (host != null) {
					host.startScrolling(x, y);
				}
			}
		}
		return true;
	}
	
	/**
	 * 判断是否支持翻页滚动
	 * */
	public final boolean isFlickEnabled() {
		TurnTrigger flickMode = reader.imageBackgroundOption.fingerScrollingOption.getValue();
		return flickMode == TurnTrigger.byFlick || flickMode == TurnTrigger.byTapAndFlick;
	}
	
	/**
	 * 单指放开响应
	 * */
    @Override
	public boolean onFling(int x, int y,boolean b) {
        if (isFlickEnabled()) {
            // Horizontal flipping flings right-to-left, vertical flipping flings up.
            AnimationType dire = reader.imageBackgroundOption.horizontalOption.getValue() ? AnimationType.rightToLeft : AnimationType.up;
            SurfaceHolderCallbackHost host = reader.getWidget();
            if (host != null) {
                host.onDrawRequested(x, y, dire,b);
            }
            return true;
        }
		// The fling is reported handled even when flicking is disabled.
		return true;
	}
	
	/**
	 * 单击响应
	 * */
	@Override
	public boolean onSingleTap(final int x, final int y) {
        // With double-tap support on, a single tap is resolved as singleNotDoubleTap, otherwise as
        // singleTap; the map turns the point, view size and tap kind into an action the controller
        // runs at that point.
        reader.runTapAction(getPageKey().resolveAction(x, y, getViewWidth(), getViewHeight(),reader.doubleTapOption.getValue()? TapRegionMap.Tap.singleNotDoubleTap:TapRegionMap.Tap.singleTap),x,y);
		return true;
	}

	/**
	 * 双击响应
	 * */
	@Override
	public boolean onDoubleTap(final int x, final int y) {
        reader.runTapAction(getPageKey().resolveAction(x, y, getViewWidth(), getViewHeight(), TapRegionMap.Tap.doubleTap),x,y);
		return true;
	}
	
	/**
	 * 指定位置手指滑动响应
	 * */
	@Override
	public boolean onScroll(int pageX, int top) {
		if (isFlickEnabled()) {
			// In shift mode the scroll needs a current reader and a widget, and returns false when
			// either is absent.
			if (isShiftModeActive()) {
				ReaderApp libApp = (ReaderApp) ZLibrary.Instance();
				if (libApp != null && libApp.getCurrentReader() != null) {
					ZLAndroidWidget zlWidget = (ZLAndroidWidget) reader.getWidget();
					if (zlWidget == null) {
						return false;
					}
                    ((SurfaceHolderCallbackHost) zlWidget).onScrollStarted(pageX, top, reader.imageBackgroundOption.animationSpeedOption.getValue());
					return true;
				}
				return false;
			}
			ReadController reader = this.reader;
			// Outside shift mode the animation speed option goes to the widget as the scroll type.
			int type = reader.imageBackgroundOption.animationSpeedOption.getValue();
			SurfaceHolderCallbackHost host = reader.getWidget();
			if (host != null) {
				host.onScrollStarted(pageX, top, type);
			}
		}
		return true;
	}
	
	/** The catalog title of the chapter info's chapter; empty when the catalog has none. */
	public final String formatChapterTitle(ChapterInfo info) {
		// The catalog comes from the inherited chapterStore, and is absent when there is none.
		TextModelListDirectory catalog = chapterStore != null ? chapterStore.bookDirectory : null;
		// Example: with 10 chapters, index 10 or -1 gives "".
		if (info == null || catalog == null || info.chapterIndex < 0 || info.chapterIndex >= catalog.chapters.size()) {
			return "";
		}
		ChapterInfo3 chapter = catalog.getChapter(info.chapterIndex);
		return chapter != null && chapter.chapterName != null ? chapter.chapterName : "";
	}

	/**
	 * 按章节信息计算宽度
	 * */
	public final float measureRunWidth(ChapterInfo info) {
		// Without a chapter store the width is 0.
		int index = info.chapterIndex;
		// A null info throws before the store is checked; the result is chapterStore.getProgress
		// for the chapter index and title.
		String str = info.title;
		if (this.chapterStore != null) {
			return this.chapterStore.getProgress(index, str);
		}
		return 0;
	}

}
