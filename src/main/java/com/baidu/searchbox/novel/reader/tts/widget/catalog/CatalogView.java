/*
 * Shows the reader's chapter catalog as a horizontal LinearLayout that inflates its menu layout
 * into itself, wires the title, sort label, empty, loading and error views, and binds a
 * CatalogChapterAdapter whose item clicks go to itemClickListener. loadChapters copies the chapter
 * list from ReaderState and posts message 0 to the handler, which reveals the list, scrolls to the
 * playing chapter and writes the chapter count. The handler's messages 1 and 2 switch to the
 * loading and error states. The static accessors let SortToggleListener and
 * ScrollToChapterRunnable read and flip the order; saveOrder must run before applyReversed, which
 * only reads the stored field.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;

import java.util.List;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.provider.util.StringUtils2;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;
import reader.playback.ReaderPresenter;
import reader.playback.JumpToChapterTask;
import reader.playback.ReaderState;
import tts.catalog.ChapterClickCallback;
import tts.catalog.SortToggleListener;
import tts.catalog.ScrollToChapterRunnable;
import app.reader.tts.TtsTracker;
import app.reader.ChapterBase;
import app.novel.reader.bottom.ViewUtils;

public class CatalogView extends LinearLayout {

    /**
     * True lists the first chapter first; it picks the sort label text and how a chapter index
     * maps to a list row in scrollToCurrentChapter.
     */
    public boolean ascending = true;

    public ImageView orderImage;

    public TextView orderView;

    public LinearLayout emptyLayout;

    public TextView emptyTextView;

    public ListView listView;

    public TextView title;

    /**
     * Set only by loadChapters and may be null; the handler then shows a count of 0.
     */
    public List<ChapterBase> chapters;

    public CatalogChapterAdapter adapter = null;

    public ViewGroup listViewGroup;

    public ViewGroup titleContainer;

    public String tabOrderText;

    public String orderTip;

    public View loadingView;

    public View errorView;

    /**
     * 点击事件监听器
     */
    public View.OnClickListener clickListener;

    public CatalogView(Context context) {
        this(context, null);
    }

    public CatalogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatalogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set before init so the menu inflated into this view is laid out in a row.
        this.setOrientation(HORIZONTAL);
        init();
    }

    public final void init() {
        setBackgroundColor(NovelUtils
                .getColor(R.color.GC18));
        initViews();
        // initViews has already created the adapter when it was null, so this check passes here.
        if (adapter != null) {
            adapter.setShowVipHint(false);
        }
    }

    private void initViews() {
        tabOrderText = getResources().getString(
                R.string.bdreader_interface_pager_tab_order);
        orderTip = getResources().getString(R.string.bdreader_interface_pager_tab_order_tip);

        boolean isNightMode = SdkProvider.isNightMode();
        // The layout is attached to this view, so the returned root is this view and every lookup
        // below searches its own children.
        View view = inflateMenu(isNightMode, this);
        // The stub is swapped for the catalog title layout before title_container and
        // chapter_title are looked up, since those views come from it.
        ViewStub stub = (ViewStub) view.findViewById(R.id.title_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.novel_detail_title_catalog);
            stub.inflate();
        }

        this.titleContainer = (ViewGroup) view.findViewById(R.id.title_container);

        title = (TextView) view.findViewById(R.id.chapter_title);
        title.setTextColor(NovelUtils.getColor(R.color.GC4));
        orderImage = (ImageView) view.findViewById(R.id.left_order_img);
        orderImage.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_chapter_sort_n));
        orderView = (TextView) view.findViewById(R.id.order);
        // At construction ascending is true, so the label starts as orderTip.
        orderView.setText(ascending ? orderTip : tabOrderText);

        orderView.setOnClickListener(new SortToggleListener(this));

        listViewGroup = (ViewGroup) view.findViewById(R.id.listview_group);

        emptyLayout = (LinearLayout) view.findViewById(R.id.chapter_empty);
        emptyTextView = (TextView) view.findViewById(R.id.chapter_empty_text);

        Drawable image = NovelUtils.getDrawable(R.drawable.novel_chapter_empty);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to a 69dp square
        // first.
        image.setBounds(0, 0, getResources().getDimensionPixelOffset(
                R.dimen.novel_dimens_69dp), getResources()
                .getDimensionPixelOffset(R.dimen.novel_dimens_69dp));
        emptyTextView
                .setCompoundDrawablePadding(getResources()
                        .getDimensionPixelOffset(R.dimen.novel_dimens_14dp));
        emptyTextView.setCompoundDrawables(null, image, null, null);

        LinearLayout listLayout = (LinearLayout) view
                .findViewById(R.id.chapter_list_container);
        LayoutParams listLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listLayout.setLayoutParams(listLayoutParams);

        errorView = view.findViewById(R.id.chapter_error);
        errorView.setClickable(true);
        loadingView = view.findViewById(R.id.loading);

        listView = (ListView) view.findViewById(R.id.chapterList);
        if (listView != null) {
            // Transparent, so the GC18 background set in init shows through the rows.
            listView.setBackgroundColor(0);
            if (emptyLayout != null) {
                listView.setEmptyView(emptyLayout);
            }
        }

        if (adapter == null) {
            adapter = new CatalogChapterAdapter(getContext());
        }
        // Field initializers run before the constructor body, so itemClickListener is already
        // assigned when init reaches this line.
        adapter.setClickListener(itemClickListener);
        listView.setAdapter(adapter);
        listView.postInvalidate();
    }

    /**
     * Finds the playing chapter's row and rebinds the adapter to it. A negative index counts as 0.
     * Ascending with index 10 gives row 10 and a scroll to 7, leaving three rows above it.
     * Descending with a count of 50 gives row 39 and a scroll to 36. Rows 0 to 3 scroll to
     * themselves.
     */
    private void scrollToCurrentChapter(boolean immediately) {
        ReaderState readerState = ReaderState.getInstance();
        int index = readerState.getCurrentChapterIndex();
        int current = index < 0 ? 0 : index;
        // list position of the current chapter in the displayed order
        int position = ascending ? current : adapter.getCount() - current - 1;
        int scrollToPosition = position > 3 ? position - 3 : position;
        adapter.setPlayingPosition(current);
        adapter.setChapters(chapters);
        adapter.setAscending(ascending);
        adapter.notifyDataSetChanged();
        // When immediately is false the list scrolls to the top instead.
        int toPosition = immediately ? scrollToPosition : 0;
        // Posted so the scroll runs after the list has handled notifyDataSetChanged.
        listView.post(new ScrollToChapterRunnable(this, toPosition));
    }

    /**
     * The chapters field is always refreshed, but the list is shown only when
     * PayDownloadCoreStoryActivity.sEnabled is false; otherwise the views keep their state.
     */
    public void loadChapters() {
        // 获取章节列表数据

        chapters = ReaderState.getInstance().getChapters();
        // 设置界面显示
        if (!PayDownloadCoreStoryActivity.sEnabled) {
            Message msg = Message.obtain();
            msg.what = 0;
            if (handler!=null){
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the view,
     * and every view change below runs on that thread.
     */
    @SuppressLint({"", "HandlerLeak"})
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(VISIBLE);
                    errorView.setVisibility(View.GONE);
                    scrollToCurrentChapter(true);
                    // With 120 chapters, 120 is passed through StringUtils2.appendIntAndString and
                    // fills the chapter_size format string.
                    int totalSize = chapters != null ?
                            chapters.size() : 0;
                    title.setText(getContext()
                            .getString(
                                    R.string.bdreader_interface_pager_chapter_size,
                                    StringUtils2.appendIntAndString(new StringBuilder(), 
                                            totalSize, "")));
                    break;
                // Loading state: only the spinner is visible.
                case 1:
                    loadingView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(GONE);
                    titleContainer.setVisibility(GONE);
                    break;
                // Error state: the error view, made clickable in initViews, replaces the list and
                // the title.
                case 2:
                    loadingView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(GONE);
                    errorView.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(GONE);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * position is the row reported by the adapter. The jump runs only when checkNetwork accepts
     * the position: the presenter is marked refreshing, then JumpToChapterTask is queued through
     * CursorCloser.executeDelayed under the START_SPEECH_CHAPTER_INDEX key. The outer listener and
     * the click report run even when the network check fails.
     */
    public final ChapterClickCallback itemClickListener = new ChapterClickCallback() {
        @Override
        public void onItemClick(View view, int position) {

            ReaderPresenter readerPresenter = ReaderPresenter.getInstance();
            if (readerPresenter.checkNetwork(position)) {
                    readerPresenter.markRefreshing();
                    JumpToChapterTask runnable = new JumpToChapterTask(
                            readerPresenter, position);
                CursorCloser.executeDelayed(runnable, "START_SPEECH_CHAPTER_INDEX",
                        3);
            }
            if (clickListener != null) {
                clickListener.onClick(view);
            }
            TtsTracker.getInstance().reportCatalogItemClick();
        }
    };

    /**
     * 设置点击事件监听器
     *
     * @param l 监听器
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Kept so each item click is also forwarded with the row's view. The super call also fires
        // it for clicks on the catalog's own background.
        clickListener = l;
        super.setOnClickListener(l);
    }

    /**
     * Uses a night-mode-themed inflater, falling back to a plain one when ViewUtils returns null,
     * and attaches the menu to root.
     */
    public final View inflateMenu(boolean isNightMode, ViewGroup root) {
        LayoutInflater inflater = ViewUtils.createThemedInflater(getContext(), isNightMode);
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater.inflate(R.layout.novel_detail_chapter_menu, root, true);
    }

    /** The list runs from the last chapter to the first. */
    public static boolean isReversed(CatalogView view) {
        return !view.ascending;
    }

    /**
     * Only stores the flag; the label, image and list are left for the caller to update.
     */
    public static void saveOrder(CatalogView view, boolean reversed) {
        view.ascending = !reversed;
    }

    /** After the order changes, the list is scrolled to the playing chapter in the new order. */
    public static void applyReversed(CatalogView view, boolean reversed) {
        // The reversed argument is not read; the order comes from the ascending field, so
        // saveOrder has to run first.
        view.scrollToCurrentChapter(true);
    }

    // Accessors the sort toggle and the chapter list's listeners read the views through.
    public static CatalogChapterAdapter getAdapter(CatalogView view) {
        return view.adapter;
    }

    public static ListView getListView(CatalogView view) {
        return view.listView;
    }

    public static String getTabOrderText(CatalogView view) {
        return view.tabOrderText;
    }

    public static TextView getOrderView(CatalogView view) {
        return view.orderView;
    }

    public static String getOrderTip(CatalogView view) {
        return view.orderTip;
    }

    public static ImageView getOrderImage(CatalogView view) {
        return view.orderImage;
    }
}
