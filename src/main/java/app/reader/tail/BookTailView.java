/*
 * Keeps one shared instance that turns a book's closing thanks text, read from SharedPreferences
 * per book, into an inflated view and a cached page-wide bitmap. createThanksView inflates the
 * view, refreshLayout and updateThemeColors set its size, colors and spacing, and renderToBitmap
 * measures and draws it into cachedBitmap. drawThanksForPage then stamps that bitmap onto the last
 * page of the last chapter, below the page's top offset. scheduleShowThanks and scheduleHideLayout
 * post tasks to the UI thread for the reader's tail layout, and onPageScroll chooses between them.
 * invalidate drops the cache, so nothing is stamped until the next render.
 */
package app.reader.tail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.control.ReaderTouchHandler;
import app.reader.core.paint.ColorValue;
import app.reader.view.core.model.PageDirection;
import app.reader.menu.ContentWrapperView;
import app.reader.menu.ReaderHelper;
import app.reader.model.DimenHelper;
import app.reader.model.PageData;
import app.reader.model.PageInfo;
import app.reader.model.PageState;
import app.styles.StyleManager;
import app.reader.book.util.ThreadUtils;

/**
 * 负责书尾感谢语的显示、布局和位图渲染。
 * <p>
 * 该类采用单例模式，管理书籍结尾处的感谢语视图，支持日间/夜间模式切换，
 * 并缓存渲染后的Bitmap。
 */
public class BookTailView {

    /** 感谢语文本在SharedPreferences中的键名前缀 */
    public String thanksContentKey = "key_gift_reward_thanks_content";

    /** 单例实例 */
    public static volatile BookTailView sInstance;

    /** 感谢视图根布局 */
    public View thanksView;

    /** 感谢视图容器 */
    public View containerView;

    /** 缓存的渲染位图 */
    public Bitmap cachedBitmap = null;

    /** 是否需要重新绘制 */
    public boolean needsRedraw = false;

    /** 自定义行高（像素） */
    public int lineHeight;

    /** 字号配置表，索引对应PageStyle中的等级 */
    public static final int[] TEXT_SIZES = {42, 44, 50, 55, 60, 65, 70, 76, 81, 86};

    /** 用于计算显示位置的页面状态 */
    public PageState pageState;

    /**
     * 获取BookTailView单例实例
     * <p>
     * 使用双重检查锁定实现线程安全的单例模式
     *
     * @return BookTailView单例实例
     */
    public static BookTailView getInstance() {
        // The volatile field plus the second null check inside the lock means two threads racing
        // here still get one instance; later calls skip the lock.
        if (sInstance == null) {
            synchronized (BookTailView.class) {
                if (sInstance == null) {
                    sInstance = new BookTailView();
                }
            }
        }
        return sInstance;
    }

    /**
     * 重置缓存状态
     * <p>
     * 清除缓存的位图并标记需要重绘
     */
    public void invalidate() {
        // With the bitmap gone, drawThanksOnBitmap returns pages unchanged until renderToBitmap
        // fills the cache again.
        cachedBitmap = null;
        needsRedraw = true;
    }

    /**
     * 调度显示感谢视图
     * <p>
     * 根据页面状态计算视图位置，并在UI线程中执行显示任务
     *
     * @param info 当前页面信息
     * @param isFullScreen 是否全屏模式
     */
    public void scheduleShowThanks(PageData info, boolean isFullScreen) {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) return;
        int readerContainerY;
        if (pageState != null) {
            // The Y position is the header offset plus half the page count, rounded up: a header
            // offset of 100 and 5 pages give 100 + 3 = 103.
            readerContainerY = (pageState.headerOffset + ((pageState.readController.getFBReader().getPageCount() + 1) / 2));
        } else {
            readerContainerY = 0;
        }
        //获取上方区域高度
        final int topY = DimenHelper.AdConstants.getTopOffset(info);

        // The show work is posted to the UI thread, so this method may be called from any thread;
        // GuideShowTask receives both offsets and the full-screen flag.
        fbReader.runOnUiThread(new GuideShowTask(this, fbReader, info, topY, readerContainerY, isFullScreen));
    }

    /**
     * 在书籍最后一章的末页上绘制感谢语
     *
     * @param bitmap 页面位图
     * @param direction 页面方向
     * @return 绘制后的位图，不满足条件时返回原始位图
     */
    public Bitmap drawThanksForPage(Bitmap bitmap, PageDirection direction) {
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        if (pageInfo == null) {
            return bitmap;
        }
        PageData pageData = pageInfo.getPageData(direction);
        if (pageData == null) {
            return bitmap;
        }
        if (pageData.isPlaceholder) {
            return bitmap;
        }
        // The chapter must be the final entry in the catalog root's chapter list, so a last page
        // in any earlier chapter gets no thanks.
        boolean isLastChapter = pageData.chapterIndex
                == ReaderHelper.getCatalogRoot().chapters.size() - 1;
        if (pageData.isLastPage() && isLastChapter) {
            // Only the next and current pages are drawn on; any other direction falls through and
            // returns the bitmap untouched.
            if (direction == PageDirection.next) {
                return drawThanksOnBitmap(bitmap, pageData);
            }
            if (direction == PageDirection.current) {
                bitmap = drawThanksOnBitmap(bitmap, pageData);
            }
        }
        return bitmap;
    }

    /**
     * 将缓存的感谢语位图绘制到页面位图上
     *
     * @param originalBitmap 页面位图
     * @param info 目标页面信息
     * @return 绘制感谢语后的位图，异常时返回原始位图
     */
    public final Bitmap drawThanksOnBitmap(Bitmap originalBitmap, PageData info) {
        try {
            // 基础资源缺失时直接返回原始位图
            if (originalBitmap == null || cachedBitmap == null) {
                return originalBitmap;
            }

            // The flag is cleared before the reader-widget check, so it is reset even when that
            // check returns early without drawing.
            needsRedraw = false; // 标记已重绘
            Canvas canvas = new Canvas(originalBitmap);

            // 阅读控件为空时直接返回
            if (ReaderHelper.getReaderWidget() == null) {
                return originalBitmap;
            }

            // 计算纵向偏移量
            final int offsetY = DimenHelper.AdConstants.getTopOffset(info);

            // The cached bitmap is drawn in place onto the page bitmap at x 0, so the same page
            // object is returned with the thanks painted over it.
            canvas.drawBitmap(cachedBitmap, 0, offsetY, null);

            return originalBitmap;

        } catch (Throwable e) {
            e.printStackTrace();
            // 绘制异常时返回原始位图
        }

        return originalBitmap;
    }

    /**
     * 创建感谢视图
     * <p>
     * 从布局文件实例化感谢视图并设置文本内容，
     * 文本为空时不创建
     */
    public final void createThanksView() {
        // Creation happens only once; a later change to the thanks text does not replace an
        // existing view.
        if (thanksView != null) {
            return;
        }

        // 获取感谢语内容，空值则不显示并终止创建
        String thankText = getThanksText();
        // Without stored text no view is built, and shouldShowGuide stays false.
        if (TextUtils.isEmpty(thankText)) {
            return;
        }

        Activity activity = ReaderHelper.getFBReader();
        if (activity == null) return;

        // 布局加载
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        thanksView = inflater.inflate(R.layout.bdreader_book_tail_thanks_layout, null, false);

        TextView textView = (TextView) thanksView.findViewById(R.id.thanks_text);
        textView.setText(thankText);

        // 容器控件初始化
        containerView = thanksView.findViewById(R.id.fl_thanks_view_container);
        // If the container id is missing, thanksView is still kept but no click listeners are
        // attached.
        if (containerView == null) return;

        // 用户交互处理
        containerView.setOnClickListener(new NoOpClickListener(this));
        // Both click and long-click listeners are set on the container, which makes it respond to
        // taps.
        containerView.setOnLongClickListener(new NoOpLongClickListener(this));
    }

    /**
     * 检查阅读器布局是否可见
     *
     * @return true表示阅读器布局可见，false表示不可见或获取失败
     */
    public boolean isReaderLayoutVisible() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return false;
        }

        RelativeLayout container = fbReader.getTailLayout();
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * 调度隐藏阅读器布局
     * <p>
     * 布局未隐藏时，在UI线程中执行隐藏任务
     */
    public void scheduleHideLayout() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return;
        }

        RelativeLayout container = fbReader.getTailLayout();
        // Nothing is posted when there is no tail layout or it is already GONE.
        if (container == null || container.getVisibility() == View.GONE) {
            return;
        }

        fbReader.runOnUiThread(new ClearGuideTask(this, container));
    }

    /**
     * 刷新感谢弹窗布局
     * <p>
     * 更新文本字号、应用主题颜色、调整行间距，
     * 按文本行数设置右边距
     */
    public final void refreshLayout() {
        // refreshLayout does nothing until createThanksView has built the view.
        if (thanksView == null) return;

        TextView thanksText = (TextView) thanksView.findViewById(R.id.thanks_text);

        // 字号配置
        // The style level (StyleManager's current style, 0..9) picks the size. For example, level
        // 2 gives 50 px, a raw pixel size not scaled by density.
        int textSize = TEXT_SIZES[StyleManager.getInstance().currentStyle.getValue()]; // 字号匹配档位
        thanksText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // 主题配置，夜间/日间主题适配
        ReadController readController = ReaderHelper.getReaderHost();
        if (readController != null) {
            // Without a reader host the theme colors are left as they were.
            updateThemeColors(readController.isNightMode());
        }

        // 行间距配置，系统版本适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && lineHeight > 0) {
            thanksText.setLineHeight(lineHeight);
        } else {
            thanksText.setLineSpacing(4, 1.4f);
        }

        // 布局边距配置
        ReadController host = ReaderHelper.getReaderHost();
        if (host == null) return;

        Resources resources = host.appContext.getResources();
        int marginRight = resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp);

        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) thanksText.getLayoutParams();

        // getLineCount reflects the last layout pass and is 0 before the text has been laid out,
        // so a fresh view takes the single margin. If the dimension resolves to 43 px, one line
        // gets 86 px and more lines get 43 px.
        if (thanksText.getLineCount() == 1) {
            // 单行文本使用双倍右间距
            textParams.rightMargin = marginRight * 2;
        } else {
            textParams.rightMargin = marginRight;
        }

        // 布局参数应用，布局重绘
        thanksText.setLayoutParams(textParams);
        thanksText.requestLayout();
    }

    /**
     * 将视图渲染到缓存位图
     * <p>
     * 处理空位图、尺寸不匹配或回收状态，必要时重新创建位图，
     * 在画布上绘制视图后重置背景色。视图为空或创建位图失败时清除缓存
     *
     * @param tailView 目标实例
     * @param view 要渲染的视图
     * @param height 位图高度
     */
    public static void renderToBitmap(BookTailView tailView, View view, int height) {
        Bitmap bitmap = tailView.cachedBitmap;
        DisplayMetrics displayMetrics = ReaderHelper.getWidgetContext().getResources().getDisplayMetrics();
        int width;
        // In landscape the display's height is used as the bitmap width.
        if (ReaderHelper.isLandscape()) {
            width = displayMetrics.heightPixels;
        } else {
            width = displayMetrics.widthPixels;
        }
        Bitmap result = null;
        boolean ready;
        try {
            // The old bitmap is reused only when it is live and exactly width by height; otherwise
            // a new RGB_565 bitmap is made and the old one is recycled.
            if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width
                    || bitmap.getHeight() != height) {
                Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                if (bitmap != null && bitmap != newBitmap) {
                    bitmap.recycle();
                }
                bitmap = newBitmap;
            }
            ready = view != null;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed allocation or a null view leaves ready false, so the cache ends up null.
            ready = false;
        } catch (OutOfMemoryError e) {
            ready = false;
        }
        if (ready) {
            try {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                View contentView;
                // A ContentWrapperView is laid out itself, but only its inner content view is
                // drawn.
                if (view instanceof ContentWrapperView) {
                    contentView = ((ContentWrapperView) view).getContentView();
                } else {
                    contentView = view;
                }
                contentView.measure(widthSpec, heightSpec);
                contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
                Canvas canvas = new Canvas(bitmap);
                // The reader background color is painted only for this draw, because RGB_565 has
                // no alpha; it is reset to 0 afterwards so the live view stays transparent.
                contentView.setBackgroundColor(ReaderHelper.getReaderBackgroundColor(view.getContext()));
                contentView.draw(canvas);
                contentView.setBackgroundColor(0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Even if measuring or drawing threw, the bitmap is still cached, possibly only partly
            // drawn.
            result = bitmap;
        }
        tailView.cachedBitmap = result;
    }

    /**
     * 获取阅读器布局的测量高度
     *
     * @return 布局测量高度，获取失败时返回0
     */
    public int getReaderLayoutHeight() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return 0;
        }

        RelativeLayout mReaderLayout = fbReader.getTailLayout();
        if (mReaderLayout == null) {
            return 0;
        }

        // This returns the size from the last measure pass, so it is 0 before the layout has been
        // measured.
        return mReaderLayout.getMeasuredHeight();
    }

    /**
     * 根据主题更新引号图片和文本颜色
     * <p>
     * 无阅读宿主时使用ColorValue设置日间和夜间模式下的文本颜色
     *
     * @param isNightMode 是否为夜间模式
     */
    public void updateThemeColors(boolean isNightMode) {
        Context context = ReaderHelper.getWidgetContext();
        if (thanksView == null || context == null) {
            return;
        }

        // 更新左引号图片
        ImageView leftQuote = (ImageView) thanksView.findViewById(R.id.thanks_left_quote);
        if (leftQuote != null) {
            int leftQuoteDrawableId = isNightMode ? R.drawable.bdreader_book_tail_left_quote_night
                    : R.drawable.bdreader_book_tail_left_quote_day;
            // The quote images and the text color are chosen per mode on every call, so calling
            // this again after a theme change swaps them.
            Drawable drawable = context.getResources().getDrawable(leftQuoteDrawableId);
            leftQuote.setImageDrawable(drawable);
        }

        // 更新右引号图片
        ImageView rightQuote = (ImageView) thanksView.findViewById(R.id.thanks_right_quote);
        if (rightQuote != null) {
            int rightQuoteDrawableId = isNightMode ? R.drawable.bdreader_book_tail_right_quote_night
                    : R.drawable.bdreader_book_tail_right_quote_day;
            Drawable drawable = context.getResources().getDrawable(rightQuoteDrawableId);
            rightQuote.setImageDrawable(drawable);
        }

        // 更新文本颜色
        TextView txt = (TextView) thanksView.findViewById(R.id.thanks_text);
        ReadController readController = ReaderHelper.getReaderHost();
        if (txt != null) {
            int textColor;
            // Fixed ColorValue colors are used only when there is no reader host; otherwise the
            // reader's own text color is used.
            if (readController == null) {
                ColorValue colorValue = isNightMode ? new ColorValue(214, 64, 64, 64) : new ColorValue(214, 0, 0, 0);
                textColor = colorValue.toColor();
            } else {
                textColor = readController.getTextColor();
            }
            txt.setTextColor(textColor);
        }
    }

    /** While the list scrolls, the thanks show on the last page of the book and hide elsewhere. */
    public void onPageScroll(int pageIndex) {
        PageInfo pageInfo = ReaderHelper.getCatalogCache();
        PageData last = pageInfo != null ? pageInfo.getLastPage() : null;
        // The page must match the scrolled index and also be a last page; any other scroll
        // position hides the layout.
        if (last != null && last.pageIndex == pageIndex && last.isLastPage()) {
            scheduleShowThanks(last, true);
        } else {
            scheduleHideLayout();
        }
    }

    /**
     * Posts a LayoutRefreshTask to the main thread after the given delay.
     */
    public void postLayoutRefresh(int delay) {
        ThreadUtils.postMainDelayed(new LayoutRefreshTask(this), delay);
    }

    /**
     * 获取感谢语文本
     * <p>
     * 从SharedPreferences中读取感谢语文本内容，使用书籍ID作为键的一部分
     *
     * @return 感谢语文本，若未找到则返回空字符串
     */
    public String getThanksText() {
        String content = "";

        Context ctx = ReaderHelper.getWidgetContext();
        // The bridge instance is cast to ReadController, and the book must be present because its
        // novel id completes the key.
        ReadController readController = (ReadController) ReaderBridge.instance;
        if (ctx == null || readController == null || readController.book == null) return content;

        SharedPreferences sp = ctx.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE);
        // The key is the prefix followed by the novel id, so each book has its own thanks text; a
        // missing entry yields an empty string.
        content = sp.getString(thanksContentKey + readController.book.getNovelId(), "");
        return content;
    }

    /**
     * 设置行高（像素）
     *
     * @param lineHeight 行高（像素）
     */
    public BookTailView withLineHeight(int lineHeight) {
        // 仅在合理范围内设置
        if (lineHeight > 71) {
            // Values of 71 or less are ignored and the previous line height is kept; the instance
            // is returned so calls can be chained.
            this.lineHeight = lineHeight;
        }
        return this;
    }

    public final boolean isBeyondBottom(int itemY, int mViewHeight) {
        // 减去触摸区域的顶部偏移
        PageInfo contentProvider = ReaderHelper.getCatalogCache();
        if (contentProvider != null) {
            // The touch handler's vertical offset is subtracted first: itemY 900, offset 100 and
            // view height 750 give 800 > 750, so the result is true.
            itemY -= ((ReaderTouchHandler) contentProvider).getVerticalOffset();
        }

        if (itemY <= mViewHeight) return false;

        return (itemY > 0
                && itemY > mViewHeight);
    }

    /** 以下静态方法供同包中的任务类访问实例状态 */
    public static Bitmap setCachedBitmap(BookTailView tailView, Bitmap bitmap) {
        tailView.cachedBitmap = bitmap;
        return bitmap;
    }

    /**
     * These static helpers only forward to instance members so that the task classes can call
     * them.
     */
    public static boolean checkBeyondBottom(BookTailView tailView, int itemY, int viewHeight) {
        return tailView.isBeyondBottom(itemY, viewHeight);
    }

    public static void ensureThanksView(BookTailView tailView) {
        tailView.createThanksView();
    }

    public static void refreshThanksLayout(BookTailView tailView) {
        tailView.refreshLayout();
    }

    public static View setThanksView(BookTailView tailView, View view) {
        tailView.thanksView = view;
        return view;
    }

    public static View getThanksView(BookTailView tailView) {
        return tailView.thanksView;
    }

    public static Bitmap getCachedBitmap(BookTailView tailView) {
        return tailView.cachedBitmap;
    }

    public static View getContainerView(BookTailView tailView) {
        return tailView.containerView;
    }

    /** The thanks guide shows only with a thanks view and a thanks text to show. */
    public static boolean shouldShowGuide(BookTailView tailView) {
        // The text is read from SharedPreferences again on every call, so clearing the stored
        // entry hides the guide even when the view already exists.
        return tailView.thanksView != null && !TextUtils.isEmpty(tailView.getThanksText());
    }

    public static boolean isRedrawNeeded(BookTailView tailView) {
        return tailView.needsRedraw;
    }
}
