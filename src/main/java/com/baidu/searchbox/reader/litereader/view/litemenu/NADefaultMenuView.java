package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.cache.ChapterInfo3;
import app.cache.PlainTextData;
import app.cache.TextModelListDirectory;
import app.reader.menu2.ChapterListAdapter2;
import app.reader.menu2.CatalogScrollListener;
import app.reader.menu2.ChapterListAdapter3;
import app.reader.menu2.InvalidSeekTouchListener;
import app.reader.menu2.MenuItemClickListener;
import app.reader.menu2.ReaderMarker;
import app.reader.piracy.PiratedChapterLoader;

/**
 * The lite reader's menu: a bar at the bottom with the reading progress over the book's chapters.
 * Dragging the bar shows the bubble with the chapter the thumb points at; letting go tells the
 * progress listener the chosen chapter. The catalog entry opens the book's chapter list over the bar;
 * a tapped chapter goes to the item listener and the menu closes. A catalog in groups (the reading
 * book's catalog has groups) is shown as groups opening to their chapters. Beside the catalog entry
 * stand the listen item and the shelf item, whose listeners the reader sets.
 */
public class NADefaultMenuView extends NABaseMenuView {

    /** Told of the menu's actions. */
    public interface MenuActionListener {
    }

    /** Told of the menu's events. */
    public interface MenuListener {
    }

    /** Told the progress (the chapter's index) chosen on the bar. */
    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }

    /** Told the catalog's titles each time the menu takes them (the menu's items, the book's list, the loaded list). */
    public interface MenuItemsCallback {
        void onMenuItemsLoaded(List<String> list);
    }

    public interface NovelListListener {
        void onResult(List<String> list);
    }

    public interface OnListLoadedListener {
        void onListLoaded(List<String> list);
    }

    /** Told the index (in the book) of the chapter tapped in the catalog. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int id);
    }

    /** The grouped catalog's marker: the adapter tells it the number of groups and a tapped group that has no chapters. */
    public static class CatalogMarker implements ReaderMarker {
        public final NADefaultMenuView menuView;
        public int groupCount;
        public PlainTextData selectedGroup;

        public CatalogMarker(NADefaultMenuView menuView) {
            this.menuView = menuView;
        }

        public void setGroupCount(int count) {
            groupCount = count;
        }

        public void onGroupSelected(PlainTextData group) {
            selectedGroup = group;
        }
    }

    public OnMenuItemClickListener listener;
    private HeaderFixedExpandableListView groupList;
    private ChapterListAdapter3 groupAdapter;
    private boolean catalogShown;
    private ListView catalogList;
    private TextView catalogButton;
    /** The listen item: reads the book aloud from the chapter read. */
    private TextView listenItem;
    /** The shelf item: adds the book to the shelf, or leaves the reader for the shelf. */
    private TextView shelfItem;
    private List<String> catalogItems;
    private MenuItemsCallback itemsCallback;
    private NovelListListener novelListListener;
    private OnListLoadedListener listLoadedListener;
    private ChapterListAdapter2 catalogAdapter;
    /** The catalog lists the chapters from the last one (false: in the book's order). */
    private boolean descending;
    private SeekBar seekBar;
    private SeekbarBubbleView bubbleView;
    private OnProgressChangeListener progressListener;
    public MenuActionListener actionListener;
    private MenuListener menuListener;
    /** When the seek bar last told that the catalog is not in yet. */
    private long lastClickTime;
    /** The bar the menu's parts stand in. */
    private LinearLayout menuLayout;
    /** A part shown in the bar for a while (none while the bar shows only its own parts). */
    public View menuContent;
    /** The seek bar's thumb, when the menu draws it as a view of its own. */
    public ImageView thumbView;
    /** The switch of the menu, when the book offers one. */
    public ImageView switchView;
    /** The row under the catalog that loads the rest of it (while the book offers more). */
    private View footerView;
    private boolean footerLoading;
    /** The catalog was scrolled to the chosen group's row. */
    private boolean groupPositioned;

    public NADefaultMenuView(Context context) {
        super(context);
    }

    @Override
    protected View createMenuView() {
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        menuLayout = bar;
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setPadding(padding, padding / 2, padding, padding);
        // made while the base view builds the bar, before this class's field initializers would run
        catalogItems = new ArrayList<>();
        catalogAdapter = new ChapterListAdapter2(context, catalogItems);
        catalogList = new ListView(context);
        catalogList.setAdapter(catalogAdapter);
        catalogList.setOnItemClickListener(new MenuItemClickListener(this));
        catalogList.setOnScrollListener(new CatalogScrollListener(this, -1, false, 0));
        catalogList.setVisibility(View.GONE);
        bar.addView(catalogList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));
        groupList = new HeaderFixedExpandableListView(context);
        groupList.setVisibility(View.GONE);
        bar.addView(groupList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));
        bubbleView = new SeekbarBubbleView(context);
        bar.addView(bubbleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    bubbleView.show(bar, (progress + 1) + "/" + (bar.getMax() + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                bubbleView.show(bar, (bar.getProgress() + 1) + "/" + (bar.getMax() + 1));
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                bubbleView.dismiss();
                if (progressListener != null) {
                    progressListener.onProgressChanged(bar.getProgress());
                }
            }
        });
        seekBar.setOnTouchListener(new InvalidSeekTouchListener(this));
        bar.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        catalogButton = new TextView(context);
        catalogButton.setText(R.string.novel_reader_menu_catalog);
        catalogButton.setPadding(0, padding / 2, padding, 0);
        catalogButton.setOnClickListener(v -> showCatalog(!catalogShown));
        LinearLayout items = new LinearLayout(context);
        items.addView(catalogButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listenItem = new TextView(context);
        listenItem.setText(R.string.novel_reader_menu_listen);
        listenItem.setPadding(0, padding / 2, padding, 0);
        items.addView(listenItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shelfItem = new TextView(context);
        shelfItem.setText(R.string.novel_pirated_add);
        shelfItem.setPadding(0, padding / 2, padding, 0);
        items.addView(shelfItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /** Puts the bar at the given chapter of the book's chapter count. */
    public void setProgress(int chapterIndex, int chapterCount) {
        seekBar.setMax(Math.max(0, chapterCount - 1));
        seekBar.setProgress(Math.max(0, chapterIndex));
    }

    @Override
    public void resetMenuState() {
        bubbleView.dismiss();
        showCatalog(false);
    }

    /** The chapter titles the catalog lists, in the book's order. */
    public void setCatalogItems(List<String> titles) {
        catalogItems.clear();
        if (titles != null) {
            catalogItems.addAll(titles);
        }
        if (descending) {
            catalogAdapter.reverseItems();
        } else {
            catalogAdapter.notifyDataSetChanged();
        }
        if (itemsCallback != null) {
            itemsCallback.onMenuItemsLoaded(titles);
        }
        if (novelListListener != null) {
            novelListListener.onResult(titles);
        }
        if (listLoadedListener != null) {
            listLoadedListener.onListLoaded(titles);
        }
    }

    public void setListCallbacks(MenuItemsCallback items, NovelListListener novelList, OnListLoadedListener loaded) {
        itemsCallback = items;
        novelListListener = novelList;
        listLoadedListener = loaded;
    }

    /** Opens the catalog at the chapter the progress bar stands on, or closes it. */
    public void showCatalog(boolean show) {
        catalogShown = show;
        TextModelListDirectory directory = PiratedChapterLoader.getInstance().readerController != null
                ? PiratedChapterLoader.getInstance().readerController.bookDirectory : null;
        boolean grouped = show && directory != null && directory.subEntries != null && !directory.subEntries.isEmpty();
        groupList.setVisibility(grouped ? View.VISIBLE : View.GONE);
        catalogList.setVisibility(show && !grouped ? View.VISIBLE : View.GONE);
        if (grouped) {
            if (groupAdapter == null) {
                groupAdapter = new ChapterListAdapter3(getContext(), groupList);
                groupAdapter.marker = new CatalogMarker(this);
                groupList.setAdapter(groupAdapter);
            } else {
                groupAdapter.refreshData();
            }
            ChapterInfo3 chapter = directory.getChapter(seekBar.getProgress());
            if (chapter != null) {
                groupAdapter.selectChapter(chapter.chapterName, null);
            }
        } else if (show) {
            int chapter = seekBar.getProgress();
            catalogList.setSelection(!descending ? chapter : catalogItems.size() - 1 - chapter);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Closes the menu (a chapter was chosen in the catalog). */
    public void dismiss() {
        hide();
    }

    public static Context getContext(NADefaultMenuView menuView) {
        return menuView.getContext();
    }

    /** True when the catalog's rows are in the book's order (a row's position is the chapter's index). */
    public static boolean isReversed(NADefaultMenuView menuView) {
        return !menuView.descending;
    }

    public static int getItemCount(NADefaultMenuView menuView) {
        return menuView.catalogItems.size();
    }

    public static ListView getCatalogList(NADefaultMenuView menuView) {
        return menuView.catalogList;
    }

    public static HeaderFixedExpandableListView getGroupList(NADefaultMenuView menuView) {
        return menuView.groupList;
    }

    public static TextView getCatalogButton(NADefaultMenuView menuView) {
        return menuView.catalogButton;
    }

    /** The listen item's tap listener. */
    public void setOnListenClickListener(View.OnClickListener listener) {
        listenItem.setOnClickListener(listener);
    }

    /** The shelf item says whether the book is on the shelf (书架) or not (加入书架); the listener takes its tap. */
    public void setShelfItem(boolean inShelf, View.OnClickListener listener) {
        shelfItem.setText(inShelf ? R.string.novel_home_tab_shelf : R.string.novel_pirated_add);
        shelfItem.setOnClickListener(listener);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public void setMenuActionListener(MenuActionListener listener) {
        this.actionListener = listener;
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public SeekbarBubbleView getBubbleView() {
        return bubbleView;
    }

    public static SeekBar getSeekBar(NADefaultMenuView menuView) {
        return menuView.seekBar;
    }

    public static long getLastClickTime(NADefaultMenuView menuView) {
        return menuView.lastClickTime;
    }

    public static void setLastClickTime(NADefaultMenuView menuView, long time) {
        menuView.lastClickTime = time;
    }

    public static ListView getListView(NADefaultMenuView menuView) {
        return menuView.catalogList;
    }

    public static int getFirstVisiblePosition(NADefaultMenuView menuView) {
        return menuView.catalogList.getFirstVisiblePosition();
    }

    public static void setSelection(NADefaultMenuView menuView, int position) {
        menuView.catalogList.setSelection(position);
    }

    public static List<String> getItems(NADefaultMenuView menuView) {
        return menuView.catalogItems;
    }

    public static ViewGroup getMenuLayout(NADefaultMenuView menuView) {
        return menuView.menuLayout;
    }

    public static ViewGroup getMenuContainer(NADefaultMenuView menuView) {
        return menuView.menuLayout;
    }

    public static View getMenuContent(NADefaultMenuView menuView) {
        return menuView.menuContent;
    }

    public static View getMenuContentView(NADefaultMenuView menuView) {
        return menuView.menuContent;
    }

    public static ImageView getThumbView(NADefaultMenuView menuView) {
        return menuView.thumbView;
    }

    public static ImageView getSwitchView(NADefaultMenuView menuView) {
        return menuView.switchView;
    }

    /** The menu moves in or out. */
    public static boolean isBusy(NADefaultMenuView menuView) {
        return menuView.getState() == MenuState.OnAnimation;
    }

    public static ChapterListAdapter2 getAdapter(NADefaultMenuView menuView) {
        return menuView.catalogAdapter;
    }

    public static View getFooterView(NADefaultMenuView menuView) {
        return menuView.footerView;
    }

    public static void setFooterView(NADefaultMenuView menuView, View footer) {
        menuView.footerView = footer;
    }

    /** The row that tells the rest of the catalog is loading. */
    public static View createFooterView(NADefaultMenuView menuView) {
        TextView footer = new TextView(menuView.getContext());
        footer.setText(R.string.novel_catalog_loading_more);
        footer.setGravity(android.view.Gravity.CENTER);
        return footer;
    }

    public static void setLoadingState(NADefaultMenuView menuView, boolean loading) {
        menuView.footerLoading = loading;
    }

    public static void setFooterVisible(NADefaultMenuView menuView, boolean visible) {
        menuView.footerLoading = visible;
        if (menuView.footerView != null) {
            menuView.footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The catalog is scrolled once to the chosen group's row (at the offset from its top) while that row is out of view. */
    public static void updateGroupPosition(NADefaultMenuView menuView, android.widget.AbsListView view, int firstVisible,
            int visibleCount, int selectedPosition, int offset) {
        if (menuView.groupPositioned || (selectedPosition >= firstVisible && selectedPosition < firstVisible + visibleCount)) {
            return;
        }
        menuView.groupPositioned = true;
        if (view instanceof ListView) {
            ((ListView) view).setSelectionFromTop(selectedPosition, offset);
        }
    }

    /** The part shown in the bar went: the menu closes. */
    public void onMenuClosed() {
        menuContent = null;
        hide();
    }

    public static SeekBar getProgressBar(NADefaultMenuView menuView) {
        return menuView.seekBar;
    }
}
