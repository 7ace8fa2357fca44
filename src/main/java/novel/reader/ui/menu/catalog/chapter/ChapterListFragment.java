/*
 * Builds the reader menu's chapter catalog and keeps it in step with the shared reader state and
 * the day/night theme. onCreateView inflates a themed layout, wires the empty and error views,
 * attaches a ChapterListAdapter and scrolls near the current chapter. refreshList reloads chapters
 * from ReaderHolder.ReaderStateHolder.currentState and scrolls again, mirroring the row when the
 * list is descending. updateTheme compares the reader's theme name with the menu's mode, flips the
 * mode on a mismatch, recolors through applyTheme and swaps in a freshly inflated ListView through
 * recreateListView. The ascending flag is shared by the adapter, the selection math and the sort
 * icon.
 */
package novel.reader.ui.menu.catalog.chapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChapterListAdapter;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.view.page.ReaderHolder;
import app.reader.ReaderManager;
import novel.reader.ui.menu.catalog.sort.SortHolder;
import novel.reader.ui.theme.util.ReaderUtils;

import readercore.model.state.page.ReaderPageState;
import readercore.model.data.book.catalog.NovelAdBaseView;
import readercore.model.data.book.catalog.OfflineSourceType;
import readercore.model.data.book.catalog.BookBean;
import readercore.model.data.book.chapter.ChapterData;
import readercore.model.data.book.chapter.ReadProgress;
import readercore.model.data.page.type.PageType;

import framework.ui.fragment.base.BaseFragment;

import skin.core.novel.theme.color.util.ThemeColors;

public class ChapterListFragment extends BaseFragment {
    public ListView chapterList;
    public ChapterListAdapter chapterAdapter;
    /**
     * Drives three things together: the adapter's row order, the mirrored selection index in
     * onCreateView and refreshList, and which sort icon applySortIcon shows.
     */
    public boolean ascending = true;//升序
    public SortHolder sortHolder;
    public RelativeLayout emptyView;
    public TextView emptyText;
    public View errorView;
    public TextView detailTitle;
    public TextView retryButton;
    public View.OnClickListener clickListener;
    public ImageView emptyIcon;
    
    /**
     * Source of the current theme mode; when it is null, onCreateView inflates with Day and
     * updateTheme does nothing but refresh the sort icon.
     */
    public ChangeChapterMenuView chapterMenuView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme mode decides which themed inflater is used; if no themed inflater comes back,
        // the inflater passed in by the framework is kept.
        LayoutInflater themeInflater = ReaderUtils.getThemedInflater(getActivity(), chapterMenuView != null ? chapterMenuView.getThemeMode() : BMenuView.ThemeMode.Day);
        if (themeInflater != null) {
            inflater = themeInflater;
        }
        // The themed context is also given to a newly created adapter, so its rows are built
        // against the same theme as the layout.
        Context themeContext = inflater.getContext();
        applyColors(themeContext);
        LinearLayout root = new LinearLayout(themeContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns root itself, so every later findViewById
        // searches inside the wrapper LinearLayout.
        View view = inflater.inflate(R.layout.bdreader_chapter_menu, root, true);
        Resources res = getAppContext().getResources();

        ReaderPageState readerPageState = (ReaderPageState) ReaderHolder.ReaderStateHolder.currentState;
        if (readerPageState != null) {
            NovelAdBaseView view2 = readerPageState.getNovelView();
            if (view2 != null) {
                view2.chapters.size();
            }
            Book book = readerPageState.lastSkipTime;
            if (book != null) {
                book.getReadType();
            }
        }


        emptyView = (RelativeLayout) view.findViewById(R.id.chapter_empty);
        emptyText = (TextView) view.findViewById(R.id.chapter_empty_text);
        // The empty-state drawable is given explicit 69dp square bounds because
        // setCompoundDrawables does not size drawables on its own.
        Drawable emptyDrawable = getAppContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
        emptyDrawable.setBounds(0, 0, getAppContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                getAppContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
        emptyText.setCompoundDrawables(null, emptyDrawable, null, null);

        LinearLayout chapterListContainer = (LinearLayout) view.findViewById(R.id.chapter_list_container);
        chapterListContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        errorView = view.findViewById(R.id.chapter_error);
        errorView.setBackgroundResource(R.color.ffffff);
        errorView.setClickable(true);
        retryButton = (TextView) errorView.findViewById(R.id.empty_btn_reload);
        retryButton.setText(common.res.NovelBase.getString("actionRetry"));
        retryButton.setTextColor(res.getColor(R.color.ff666666));
        retryButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        retryButton.setOnClickListener(new DownloadTask(this));
        emptyIcon = (ImageView) errorView.findViewById(R.id.empty_icon);
        emptyIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
        detailTitle = (TextView) errorView.findViewById(R.id.detail_title);
        detailTitle.setText(common.res.NovelBase.getString("dataError"));
        detailTitle.setTextColor(res.getColor(R.color.ff666666));
        chapterList = (ListView) view.findViewById(R.id.chapterList);
        configureList(chapterList);
        // An existing adapter is reused, so its loaded chapters and colors survive a view
        // recreation.
        if (chapterAdapter == null) {
            chapterAdapter = new ChapterListAdapter(themeContext);
        }
        chapterAdapter.setAscending(ascending);
        chapterAdapter.setItemSelector(R.drawable.bdreader_list_item_day_selector);
        chapterAdapter.setChapterTextColor(ThemeColors.fromPbModel(R.color.NC1));
        chapterAdapter.setSubTextColor(ThemeColors.fromPbModel(R.color.GC5));
        chapterAdapter.setHintTextColor(ThemeColors.fromPbModel(R.color.GC5));
        chapterList.setAdapter(chapterAdapter);
        int selectPosition = 0;
        if (readerPageState != null) {
            // A book whose read type is LOCAL_TXT gets loadNovel(null); a missing book or any
            // other read type loads the novel view's chapters.
            if (readerPageState.lastSkipTime == null || readerPageState.lastSkipTime.getReadType() != OfflineSourceType.LOCAL_TXT) {
                chapterAdapter.loadNovel(readerPageState.getNovelView());
            } else {
                chapterAdapter.loadNovel(null);
            }
            ReadProgress readProgress = readerPageState.readProgress;
            if (readProgress != null) {
                // The chapter index of the current page is the starting row, before any mirroring
                // or offset.
                selectPosition = readProgress.getChapterIndex(PageType.current);
            }
            // In descending order the current chapter sits at the mirrored row.
            if (!ascending && readerPageState.getNovelView() != null && readerPageState.getNovelView().chapters.size() > selectPosition) {
                selectPosition = readerPageState.getNovelView().chapters.size() - 1 - selectPosition;
            }
        }
        //default 3 sub will scroll
        int sub = 3;
        ZLibrary zl = ZLibrary.Instance();
        String orientation = zl != null ? zl.getOrientationOption().getValue() : null;
        // Landscape lowers the offset from 3 to 2 rows; any other or missing orientation value
        // keeps 3.
        if ("landscape".equals(orientation)) {
            sub = 2;
        }
        // The list is scrolled a few rows above the current chapter so it is not pinned to the top
        // edge. Example: index 10 ascending in portrait selects row 7; 50 chapters descending
        // mirror 10 to 39, then 36. Indexes of sub or less stay unchanged, so 2 stays 2.
        if (selectPosition > sub) {
            selectPosition = selectPosition - sub;
        }
        chapterList.setSelection(selectPosition);
        chapterList.postInvalidate();
        return root;
    }

    //如果主题被修改了，此方法需要调用效果
    public final void recreateListView(BMenuView.ThemeMode mode, Context mContext) {
        if (null == chapterList) {
            return;
        }
        ViewParent vp = chapterList.getParent();
        if (null == vp || !(vp instanceof ViewGroup)) {
            return;
        }
        ViewGroup vpg = (ViewGroup) vp;
        int idx = vpg.indexOfChild(chapterList);
        if (idx < 0) {
            return;
        }
        LayoutInflater themeInflater = ReaderUtils.getThemedInflater(mContext, mode);
        if (themeInflater == null) {
            return;
        }
        // The old list is detached and its adapter cleared before the same adapter instance is
        // handed to the new list, so only one ListView observes it.
        vpg.removeView(chapterList);
        ListAdapter adapter = chapterList.getAdapter();
        chapterList.setAdapter(null);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        View view = themeInflater.inflate(R.layout.bdreader_chapter_menu, root, true);
        ListView mListView = (ListView) view.findViewById(R.id.chapterList);
        // The new list must be pulled out of its own inflated parent first; addView throws
        // IllegalStateException for a child that still has a parent.
        ViewParent listViewVp = mListView.getParent();
        if (null != listViewVp && listViewVp instanceof ViewGroup) {
            ((ViewGroup) listViewVp).removeView(mListView);
        }
        // Inserting at the old index keeps the list in the same place among its siblings.
        vpg.addView(mListView, idx);
        // The new list is linked to the existing emptyView field; the rest of the freshly inflated
        // layout is discarded.
        configureList(mListView);
        mListView.setAdapter(adapter);
        mListView.postInvalidate();
        chapterList = mListView;
    }

    /**
     * A mismatch is "defaultDark" with Day mode, or any other theme name with Night mode. Only
     * then is the mode switched, recolored and the list rebuilt. The sort icon is refreshed on
     * every call.
     */
    public void updateTheme(Context context) {
        boolean shouldInflate = false;
        ReaderPageState readerPageState = (ReaderPageState) ReaderHolder.ReaderStateHolder.currentState;
        if (readerPageState != null && readerPageState.getThemeName() != null && chapterMenuView != null) {
            if ((readerPageState.getThemeName().equals("defaultDark") && chapterMenuView.getThemeMode() == BMenuView.ThemeMode.Day)
                    || (!readerPageState.getThemeName().equals("defaultDark") && chapterMenuView.getThemeMode() == BMenuView.ThemeMode.Night)) {
                shouldInflate = true;
                chapterMenuView.switchThemeMode();
            }
        }
        if (shouldInflate && chapterMenuView != null) {
            // Runs after switchThemeMode, so the mode read here is already the new one.
            applyTheme(chapterMenuView.getThemeMode(), context);
            recreateListView(chapterMenuView.getThemeMode(), context);
        }
        applySortIcon(sortHolder);
    }

    /**
     * Picks the normal or inverse sort drawable by name from ascending and places it to the right
     * of the sort button's text. A null holder or button means nothing is changed.
     */
    public final void applySortIcon(final SortHolder sortHolder) {
        if (null == sortHolder) {
            return;
        }
        final TextView sortTextView = sortHolder.sortButton;
        if (null == sortTextView) {
            return;
        }
        String drawableName = "novel_chapter_sort_icon";
        if (!ascending) {
            drawableName = "novel_chapter_sort_inverse_icon";
        }
        sortTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ReaderManager.dataHolder(drawableName), null);
        sortTextView.setTextColor(ThemeColors.fromPbModel(R.color.NC1));
    }

    /**
     * Only the adapter's selected-row and title colors are applied here, and only when the adapter
     * already exists; on the first onCreateView it is still null at this point.
     */
    public final void applyColors(Context themeContext) {
        Resources res = getAppContext().getResources();
        int textSelectorColor = res.getColor(R.color.FF1F1F1F);
        int chapterTextColor = res.getColor(R.color.ff666666);
        int chapterItemTextColorEnd = res.getColor(R.color.FFFF824A);
        int chapterTextColorEnd = res.getColor(R.color.ff76310f);
        String order = res.getString(R.string.bdreader_pager_tab_order_tip);
        int orderColor = res.getColor(R.color.ff999999);
        if (chapterAdapter != null) {
            chapterAdapter.setSelectedTextColor(ThemeColors.fromPbModel(R.color.GC1));
            chapterAdapter.setTitleTextColor(ThemeColors.fromPbModel(R.color.NC1));
        }
    }

    /**
     * Reads chapter data from the shared reader state, reloads the adapter, and scrolls so the
     * current chapter sits a few rows below the top.
     */
    public void refreshList() {
        ReaderPageState readerPageState = (ReaderPageState) ReaderHolder.ReaderStateHolder.currentState;
        boolean hasData = false;
        // Chapter data is consulted only once the state reports isReady.
        if (null != readerPageState && readerPageState.isReady()) {
            ChapterData chapterData = readerPageState.getChapterData();
            if (null != chapterData && null != chapterData.bookBean) {
                BookBean bookBean = chapterData.bookBean;
                hasData = !bookBean.isEmpty();
                // forceEmpty sets hasData to true whatever isEmpty returned.
                if (bookBean.forceEmpty) {
                    hasData = true;
                }
            }
        }
        // The list's parent is cast to ViewGroup and given match-parent layout params.
        if (null != chapterList && null != chapterList.getParent()) {
            ((ViewGroup) chapterList.getParent()).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        if (hasData) {
            if (null != errorView && null != chapterList) {
                errorView.setVisibility(View.VISIBLE);
                chapterList.setVisibility(View.GONE);
            }
        } else {
            if (null != errorView && null != chapterList) {
                errorView.setVisibility(View.GONE);
                chapterList.setVisibility(View.VISIBLE);
            }
        }
        int tmpt = 0;
        int currIdx = 0;
        if (null != readerPageState) {
            NovelAdBaseView bookChapter = null;
            // Chapters are loaded only when the state holds a Book; otherwise the adapter gets
            // null and tmpt stays 0.
            if (readerPageState.lastSkipTime != null) {
                bookChapter = readerPageState.getNovelView();
            }
            chapterAdapter.loadNovel(bookChapter);
            if (bookChapter != null) {
                tmpt = bookChapter.chapters.size();
            }
            currIdx = readerPageState.getChapterPosition();
        }

        int selection = currIdx;
        //default 3 sub will scroll
        int sub = 3;
        ZLibrary zl = ZLibrary.Instance();
        String orientation = zl != null ? zl.getOrientationOption().getValue() : null;
        if ("landscape".equals(orientation)) {
            sub = 2;
        }
        // Example in portrait with 50 chapters and current index 10: ascending gives 7, descending
        // gives 50 - 10 - 1 - 3 = 36. Index 1 ascending gives -2, which the clamp below turns into
        // 0. With no chapters loaded, descending also goes negative and clamps to 0.
        if (ascending) {
            selection = currIdx - sub;
        } else {
            selection = tmpt - currIdx - 1 - sub;
        }
        if (selection < 0) {
            selection = 0;
        }
        if (null != chapterList && null != chapterAdapter) {
            // setSelection jumps straight to the row; the posted smooth scroll then moves the
            // target row to the top over 240 ms.
            chapterList.setSelection(selection);
            // These copies exist because the anonymous Runnable can only capture effectively final
            // locals.
            int finalCurItemPos = currIdx;
            int finalSelection = selection;
            chapterAdapter.setCurrentPosition(finalCurItemPos);
            chapterAdapter.notifyDataSetChanged();
            // Posting defers the smooth scroll until the queued layout pass triggered by
            // notifyDataSetChanged has run.
            chapterList.post(new Runnable() {
                @Override
                public void run() {
                    if (null != chapterList) {
                        chapterList.smoothScrollToPositionFromTop(finalSelection, 0, 240);
                    }
                }
            });
        }
    }

    /**
     * Every view field used below is assigned in onCreateView, so the isViewCreated check has to
     * come first. Colors that come from the theme model are applied in both modes; only the
     * selector, drawables and backgrounds differ.
     */
    public final void applyTheme(BMenuView.ThemeMode theme, Context mContext) {
        if (!isViewCreated()) {
            return;
        }
        
        ChapterListAdapter mAdapter = chapterAdapter;
        mAdapter.setChapterTextColor(ThemeColors.fromPbModel(R.color.NC1));
        mAdapter.setSubTextColor(ThemeColors.fromPbModel(R.color.GC5));
        mAdapter.setHintTextColor(ThemeColors.fromPbModel(R.color.GC5));
        mAdapter.setSelectedTextColor(ThemeColors.fromPbModel(R.color.GC1));
        
        mAdapter.setTitleTextColor(ThemeColors.fromPbModel(R.color.NC1));
        
        Resources res = getAppContext().getResources();
        if (theme == BMenuView.ThemeMode.Day) {
            chapterAdapter.setItemSelector(R.drawable.bdreader_list_item_day_selector);
            retryButton.setTextColor(res.getColor(R.color.ff666666));
            emptyText.setTextColor(res.getColor(R.color.ff666666));
            Drawable emptyDrawable = getAppContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty);
            emptyDrawable.setBounds(0, 0, getAppContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                    getAppContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, emptyDrawable, null, null);
            // Day uses white backgrounds for the error and empty views; night uses #191919
            // together with the night empty and no-wifi drawables.
            errorView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            //根据主题切换修改
            emptyIcon.setBackgroundResource(R.drawable.novel_no_wifi_day);
            detailTitle.setTextColor(res.getColor(R.color.ff666666));
            retryButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
            
        } else {
            chapterAdapter.setItemSelector(R.drawable.bdreader_list_item_night_selector);
            retryButton.setTextColor(res.getColor(R.color.ff666666));
            emptyText.setTextColor(res.getColor(R.color.ff666666));
            Drawable emptyDrawable = getAppContext().getResources().getDrawable(R.drawable.bdreader_chapter_empty_night);
            emptyDrawable.setBounds(0, 0, getAppContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp),
                    getAppContext().getResources().getDimensionPixelOffset(R.dimen.dimen_69dp));
            emptyText.setCompoundDrawables(null, emptyDrawable, null, null);
            errorView.setBackgroundColor(Color.parseColor("#191919"));
            emptyView.setBackgroundColor(Color.parseColor("#191919"));
            emptyIcon.setBackgroundResource(R.drawable.bdreader_no_wifi_night);
            detailTitle.setTextColor(res.getColor(R.color.ff666666));
            retryButton.setBackgroundResource(R.drawable.bdreader_action_button_selector);
        }
        //如果修改了主题，这个一定要修改
        chapterAdapter.notifyDataSetChanged();
        chapterList.postInvalidate();

    }

    /**
     * Removes dividers and sets the day selector no matter what the theme is. The empty view is
     * attached only when emptyView has been assigned; in onCreateView that happens before this
     * call.
     */
    public final void configureList(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setDivider(null);
        listView.setSelector(R.drawable.bdreader_list_item_day_selector);
        if (emptyView == null) {
            return;
        }
        listView.setEmptyView(emptyView);
    }

}
