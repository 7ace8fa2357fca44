/*
 * Builds and keeps up to date the reader's chapter-list menu. onCreateView inflates the menu
 * layout with an inflater themed for the menu view's mode, wires the empty and error views and the
 * adapter, loads chapters from the controller in ReaderBridge.instance, and scrolls so the current
 * chapter sits a few rows below the top. updateChapterSelection later switches between the error
 * view and the list based on the online chapter option, refreshes the adapter data and selects the
 * row again. applyThemeIfChanged flips the menu's mode when it disagrees with the controller's
 * color profile, recolors the views and swaps in a freshly inflated ListView that keeps the old
 * adapter. The ascending flag is shared by the adapter order, the selection math and the sort
 * icon, and other code can read and set it through the static accessors.
 */
package app.reader.chapter.menu;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.callback.ReaderBridge;
import app.reader.menu.ReaderHelper;
import app.reader.tabs.TabStyle;
import app.browser.kernel.ReaderUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.imageloader.AppUtils2;

import app.reader.control.ReadController;
import app.cache.TextModelListDirectory;
import core.reader.model.book.chapter.ChapterOption;
import app.cache.ReadType;
import app.reader.model.PageInfo;
import app.reader.view.core.model.PageDirection;

import app.base.fragment.ReaderBaseFragment;
import host.plugin.ui.base.HostActivity;

/**
 * Fragment that shows the chapter list for the current book.
 */
public class ChapterListFragment extends ReaderBaseFragment {

    /**
     * Other code reads this through the static getItemClickListener accessor.
     */
    public View.OnClickListener itemClickListener;
    public ListView chapterListView;
    public ChapterListAdapter adapter;
    /**
     * True puts the first chapter at the top; false mirrors the rows, which changes the selection
     * index math and the sort icon.
     */
    public boolean ascending = true;
    public RelativeLayout emptyView;
    /**
     * Shown in place of the list when an online book's chapter option is not loaded or is forced
     * empty.
     */
    public View errorView;
    public android.widget.TextView reloadButton;
    public android.widget.ImageView emptyIconView;
    public android.widget.TextView detailTitleView;
    /**
     * Passed to updateSortButton by applyThemeIfChanged; while null, the sort button is left
     * unchanged.
     */
    public TabStyle tabStyle;
    /**
     * Supplies the theme mode; when null, onCreateView falls back to Day and applyThemeIfChanged
     * only refreshes the sort button.
     */
    public ChangeChapterMenuView menuView;

    public android.widget.TextView emptyTextView;

    /**
     * Builds the view tree, fills the adapter and selects the current chapter; the returned root
     * is the horizontal LinearLayout, not the inflated layout.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // Create an inflater themed for the menu's current mode
        android.view.LayoutInflater base = inflater;
        // Throws ClassCastException if the hosting activity is not a HostActivity.
        HostActivity hostActivity = (HostActivity) getActivity();
        BMenuView.ThemeMode themeMode = this.menuView != null ? this.menuView.getThemeMode()
                : BMenuView.ThemeMode.Day;
        android.view.LayoutInflater inflater2 = ReaderUtils.createThemedInflater(hostActivity,
                themeMode);
        // If no themed inflater can be made, the framework inflater is used and the layout keeps
        // its default styling.
        android.view.LayoutInflater actualInflater = inflater2 != null ? inflater2 : base;
        android.content.Context viewContext = actualInflater.getContext();

        // On the first creation the adapter is still null here, so loadColors sets no adapter
        // colors.
        loadColors(viewContext);

        android.widget.LinearLayout root = new android.widget.LinearLayout(viewContext);
        root.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns root itself, so the findViewById calls below
        // search the whole tree under root.
        android.view.View view = actualInflater.inflate(R.layout.bdreader_chapter_menu, root, true);

        android.content.res.Resources res = getHostContext().getResources();
        // The controller may be absent; every use below is guarded by a null check.
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller != null) {
            TextModelListDirectory chapterList = controller.getChapterList();
            if (chapterList != null) {
                chapterList.chapters.size();
            }
            Book book = controller.book;
            if (book != null) {
                book.getReadType();
            }
        }

        this.emptyView = view.findViewById(R.id.chapter_empty);
        this.emptyTextView = view.findViewById(R.id.chapter_empty_text);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // a square of the dimension size first; without them the icon would have no size.
        android.graphics.drawable.Drawable drawable = getHostContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
        int size = getHostContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp);
        drawable.setBounds(0, 0, size, size);
        this.emptyTextView.setCompoundDrawables(null, drawable, null, null);

        View chapterContainer = view.findViewById(R.id.chapter_list_container);
        // The container is stretched to fill the horizontal root in both directions.
        chapterContainer.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        this.errorView = view.findViewById(R.id.chapter_error);
        this.errorView.setBackgroundResource(R.color.ffffff);
        // A clickable error view takes taps itself, so they don't fall through to the views behind
        // it.
        this.errorView.setClickable(true);

        this.reloadButton = this.errorView.findViewById(R.id.empty_btn_reload);
        this.reloadButton.setText(AppUtils2.getText("actionRetry"));
        this.reloadButton.setTextColor(res.getColor(R.color.ff666666));
        this.reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        this.reloadButton.setOnClickListener(new HostClickDelegate(this));

        this.emptyIconView = this.errorView.findViewById(R.id.empty_icon);
        this.emptyIconView.setBackgroundResource(R.drawable.novel_no_wifi_day);

        this.detailTitleView = this.errorView.findViewById(R.id.detail_title);
        this.detailTitleView.setText(AppUtils2.getText("dataError"));
        this.detailTitleView.setTextColor(res.getColor(R.color.ff666666));

        this.chapterListView = view.findViewById(R.id.chapterList);
        // emptyView was looked up above, so the list gets its empty view here; if that lookup came
        // later, setupListView would skip it.
        this.setupListView(this.chapterListView);
        // The adapter is created once and reused when the view is created again, so its data and
        // settings survive.
        if (this.adapter == null) {
            this.adapter = new ChapterListAdapter(viewContext);
        }

        // The order is set before the data is loaded, so rows are laid out in that order.
        this.adapter.setAscending(this.ascending);
        this.adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
        getContext();
        this.adapter.setNormalTextColor(NovelUtils.getColor(R.color.NC1));
        getContext();
        this.adapter.setRemovedTextColor(NovelUtils.getColor(R.color.GC5));
        getContext();
        this.adapter.setOfflineTextColor(NovelUtils.getColor(R.color.GC5));
        this.chapterListView.setAdapter(this.adapter);

        int currentPageIndex = 0;
        if (controller != null) {
            Book book = controller.book;
            // Local TXT books pass a null chapter list to the adapter instead of the controller's
            // list.
            if (book != null && book.getReadType() == ReadType.LOCAL_TXT) {
                this.adapter.updateChapterList(null);
            } else {
                this.adapter.updateChapterList(controller.getChapterList());
            }
            // modelHost is cast to PageInfo, and its page index is used as the current chapter
            // row.
            PageInfo counter = (PageInfo) controller.modelHost;
            if (counter != null) {
                currentPageIndex = counter.getPageIndex();
            }
            // In descending order the current chapter sits at the mirrored row.
            TextModelListDirectory list = controller.getChapterList();
            // Mirrors the row for descending order: with 10 chapters and index 2 the row becomes
            // 10 - 1 - 2 = 7; the size check keeps the result from going negative.
            if (!this.ascending && list != null && list.chapters.size() > currentPageIndex) {
                currentPageIndex = list.chapters.size() - 1 - currentPageIndex;
            }
        }

        // Fewer rows above the current chapter in landscape
        int temp = 3;
        // Three rows are kept above the current chapter in portrait and two in landscape.
        ZLibrary library = ZLibrary.Instance();
        if ("landscape".equals(library != null ? library.getOrientationOption().getValue() : null)) {
            temp = 2;
        }
        // The offset is applied only when the index is larger than it: index 7 with 3 gives 4,
        // while index 3 stays 3, not 0.
        int namenumstart = currentPageIndex > temp ? currentPageIndex - temp : currentPageIndex;

        // setSelection puts this row at the top, so the current chapter appears up to temp rows
        // below it.
        this.chapterListView.setSelection(namenumstart);
        this.chapterListView.postInvalidate();
        return root;
    }

    /**
     * Safe to call with null; the divider is removed and the day selector applied, and an empty
     * view is attached only once emptyView exists.
     */
    public final void setupListView(android.widget.ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setDivider(null);
        listView.setSelector(R.drawable.bdreader_list_item_day_selector);
        if (this.emptyView == null) {
            return;
        }
        listView.setEmptyView(this.emptyView);
    }

    /**
     * Swaps the current ListView for one inflated with the themed inflater, at the same position
     * and with the same adapter. It does nothing if there is no list, no ViewGroup parent, no
     * index, or no inflater.
     */
    public final void replaceChapterList(BMenuView.ThemeMode mode, android.content.Context hostContext) {
        if (this.chapterListView == null) {
            return;
        }
        android.view.ViewParent parent = this.chapterListView.getParent();
        if (parent == null || !(parent instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup parentGroup = (android.view.ViewGroup) parent;
        int index = parentGroup.indexOfChild(this.chapterListView);
        if (index < 0) {
            return;
        }
        android.view.LayoutInflater inflater = ReaderUtils.createThemedInflater(hostContext, mode);
        if (inflater == null) {
            return;
        }
        // Removing the old list and clearing its adapter happens before the adapter is attached to
        // the new list; ListView.setAdapter unregisters the old list from the adapter's observers.
        parentGroup.removeView(this.chapterListView);
        android.widget.ListAdapter oldAdapter = this.chapterListView.getAdapter();
        this.chapterListView.setAdapter(null);
        android.widget.LinearLayout tempContainer = new android.widget.LinearLayout(hostContext);
        tempContainer.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        android.view.View inflated = inflater.inflate(R.layout.bdreader_chapter_menu, tempContainer, true);
        android.widget.ListView newList = inflated.findViewById(R.id.chapterList);
        // A view can have only one parent, so the new list must be taken out of the throwaway
        // layout before addView, which would throw otherwise.
        android.view.ViewParent listParent = newList.getParent();
        if (listParent != null && listParent instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) listParent).removeView(newList);
        }
        // Inserting at the old index keeps the sibling order in the parent.
        parentGroup.addView(newList, index);
        this.setupListView(newList);
        newList.setAdapter(oldAdapter);
        newList.postInvalidate();
        // The field is switched last, so later calls work on the new list.
        this.chapterListView = newList;
    }

    /**
     * Chooses the icon from the ascending flag and places it on the right side of the sort text,
     * at its intrinsic size.
     */
    public final void updateSortButton(TabStyle style) {
        if (style == null || style.sortButton == null) {
            return;
        }
        android.widget.TextView sort = style.sortButton;
        String iconName = this.ascending ? "novel_chapter_sort_icon" : "novel_chapter_sort_inverse_icon";
        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, ReaderHelper.getNovelDrawable(iconName), null);
        getContext();
        sort.setTextColor(NovelUtils.getColor(R.color.NC1));
    }

    /**
     * The one visible effect is setting the adapter's default and selected text colors, and that
     * only happens when an adapter exists.
     */
    public final void loadColors(android.content.Context context) {
        getHostContext().getResources().getColor(R.color.FF1F1F1F);
        getHostContext().getResources().getColor(R.color.ff666666);
        getHostContext().getResources().getColor(R.color.FFFF824A);
        getHostContext().getResources().getColor(R.color.ff76310f);
        getHostContext().getResources().getString(R.string.bdreader_pager_tab_order_tip);
        getHostContext().getResources().getColor(R.color.ff999999);

        if (this.adapter != null) {
            getContext();
            this.adapter.setDefaultTextColor(NovelUtils.getColor(R.color.GC1));
            getContext();
            this.adapter.setSelectedTextColor(NovelUtils.getColor(R.color.NC1));
        }
    }

    /**
     * Updates the list based on current controller state.
     */
    public void updateChapterSelection() {
        // Stays false unless the book is organized online and its chapter option exists and is
        // either not loaded or marked forceEmpty; a missing controller, page info or option keeps
        // the list visible.
        boolean forceRequest = false;
        ReadController controller = (ReadController) ReaderBridge.instance;
        int currentPosition = 0;
        int totalCount = 0;
        if (controller != null && controller.isOrganizedOnline()) {
            PageInfo pageInfo = controller.getPageInfo();
            if (pageInfo != null) {
                ChapterOption option = pageInfo.chapterOption;
                if (option != null) {
                    forceRequest = !option.isLoaded();
                    if (option.forceEmpty) {
                        forceRequest = true;
                    }
                }
            }
        }
        // Stretches the list's parent container to fill the space it is given.
        if (this.chapterListView != null && this.chapterListView.getParent() != null) {
            ((android.view.ViewGroup) this.chapterListView.getParent()).setLayoutParams(
                    new android.widget.LinearLayout.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Exactly one of the error view and the list is shown, and only when both views exist.
        if (forceRequest) {
            if (this.errorView != null && this.chapterListView != null) {
                this.errorView.setVisibility(android.view.View.VISIBLE);
                this.chapterListView.setVisibility(android.view.View.GONE);
            }
        } else {
            if (this.errorView != null && this.chapterListView != null) {
                this.errorView.setVisibility(android.view.View.GONE);
                this.chapterListView.setVisibility(android.view.View.VISIBLE);
            }
        }

        if (controller != null) {
            // Without a book the adapter receives a null list and totalCount stays 0.
            TextModelListDirectory chapterList = controller.book != null ? controller.getChapterList() : null;
            this.adapter.updateChapterList(chapterList);
            totalCount = chapterList != null ? chapterList.chapters.size() : 0;
            currentPosition = controller.getCurrentPageIndex();
        }

        // Determine selection index and offset
        int temp = 3;
        ZLibrary library = ZLibrary.Instance();
        if ("landscape".equals(library != null ? library.getOrientationOption().getValue() : null)) {
            temp = 2;
        }
        int setdy;
        // Ascending example: position 10 with 3 gives row 7. Descending with 50 chapters: 50 - 10
        // - 1 - 3 = 36, which is the mirrored row 39 minus 3.
        if (this.ascending) {
            setdy = currentPosition - temp;
        } else {
            setdy = (totalCount - currentPosition) - 1 - temp;
        }
        // Negative results are clamped to 0: ascending position 1 gives -2, which becomes 0.
        // Unlike onCreateView, the offset is always subtracted here.
        int namenumstart = setdy < 0 ? 0 : setdy;
        if (this.chapterListView != null && this.adapter != null) {
            this.chapterListView.setSelection(namenumstart);
            // The adapter gets the unmirrored position, not the display row.
            this.adapter.setCurrentChapter(currentPosition);
            this.adapter.notifyDataSetChanged();
            // Posting queues the task on the list's message queue with the same start row, so it
            // runs after this method returns and after the layout pass requested above.
            this.chapterListView.post(new SetSelectionTask(this, namenumstart));
        }
    }

    /**
     * Re-applies the theme when the reader's color profile no longer matches the menu's mode.
     */
    public void applyThemeIfChanged(android.content.Context hostContext) {
        // A mismatch means the profile is "defaultDark" while the menu is in Day, or any other
        // profile while it is in Night; toggling the mode resolves it.
        boolean changed = false;
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller != null && controller.getColorProfileKey() != null && this.menuView != null) {
            if (controller.getColorProfileKey().equals("defaultDark") && this.menuView.getThemeMode() == BMenuView.ThemeMode.Day ||
                !controller.getColorProfileKey().equals("defaultDark") && this.menuView.getThemeMode() == BMenuView.ThemeMode.Night) {
                changed = true;
                this.menuView.toggleThemeMode();
            }
        }
        if (changed && this.menuView != null) {
            // Views are recolored first, then the list is inflated again with the new mode;
            // neither happens when the mode already matched.
            applyTheme(this.menuView.getThemeMode(), hostContext);
            replaceChapterList(this.menuView.getThemeMode(), hostContext);
        }
        // The sort button is refreshed on every call, whether or not the theme changed.
        updateSortButton(tabStyle);
    }

    /**
     * Returns at once unless isNightMode() is true. It uses the views from onCreateView without
     * null checks, so it expects that method to have run.
     */
    public final void applyTheme(BMenuView.ThemeMode mode, android.content.Context hostContext) {
        if (!isNightMode()) {
            return;
        }

        getContext();
        this.adapter.setNormalTextColor(NovelUtils.getColor(R.color.NC1));
        getContext();
        this.adapter.setRemovedTextColor(NovelUtils.getColor(R.color.GC5));
        getContext();
        this.adapter.setOfflineTextColor(NovelUtils.getColor(R.color.GC5));
        getContext();
        this.adapter.setDefaultTextColor(NovelUtils.getColor(R.color.GC1));
        getContext();
        this.adapter.setSelectedTextColor(NovelUtils.getColor(R.color.NC1));

        android.content.res.Resources hostRes = getHostContext().getResources();
        // Day uses white backgrounds and the day drawables; any other mode uses the dark
        // background and the night drawables.
        if (mode == BMenuView.ThemeMode.Day) {
            this.adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
            this.reloadButton.setTextColor(hostRes.getColor(R.color.ff666666));
            this.emptyTextView.setTextColor(hostRes.getColor(R.color.ff666666));
            android.graphics.drawable.Drawable drawable = getHostContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
            int size = getHostContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp);
            drawable.setBounds(0, 0, size, size);
            this.emptyTextView.setCompoundDrawables(null, drawable, null, null);
            this.errorView.setBackgroundColor(android.graphics.Color.parseColor("#FFFFFF"));
            this.emptyView.setBackgroundColor(android.graphics.Color.parseColor("#FFFFFF"));
            this.emptyIconView.setBackgroundResource(R.drawable.novel_no_wifi_day);
            this.detailTitleView.setTextColor(hostRes.getColor(R.color.ff666666));
            this.reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        } else {
            this.adapter.setItemBackground(R.drawable.bdreader_list_item_night_selector);
            this.reloadButton.setTextColor(hostRes.getColor(R.color.ff666666));
            this.emptyTextView.setTextColor(hostRes.getColor(R.color.ff666666));
            android.graphics.drawable.Drawable drawable = getHostContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty_night);
            int size = getHostContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp);
            drawable.setBounds(0, 0, size, size);
            this.emptyTextView.setCompoundDrawables(null, drawable, null, null);
            this.errorView.setBackgroundColor(android.graphics.Color.parseColor("#191919"));
            this.emptyView.setBackgroundColor(android.graphics.Color.parseColor("#191919"));
            this.emptyIconView.setBackgroundResource(R.drawable.bdreader_no_wifi_night);
            this.detailTitleView.setTextColor(hostRes.getColor(R.color.ff666666));
            this.reloadButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }

        // Existing rows are rebound with the new colors and background, and the list is redrawn.
        this.adapter.notifyDataSetChanged();
        this.chapterListView.postInvalidate();
    }

    /**
     * Static accessors give other classes access to the fragment's fields.
     */
    public static boolean isAscending(ChapterListFragment fragment) {
        return fragment.ascending;
    }

    public static void refreshSortButton(ChapterListFragment fragment, TabStyle style) {
        fragment.updateSortButton(style);
    }

    public static ChapterListAdapter getAdapter(ChapterListFragment fragment) {
        return fragment.adapter;
    }

    public static ListView getChapterListView(ChapterListFragment fragment) {
        return fragment.chapterListView;
    }

    /**
     * Returns the value passed in. It doesn't update the adapter order or the sort icon itself.
     */
    public static boolean setAscending(ChapterListFragment fragment, boolean ascending) {
        fragment.ascending = ascending;
        return ascending;
    }

    public static View.OnClickListener getItemClickListener(ChapterListFragment fragment) {
        return fragment.itemClickListener;
    }
}
