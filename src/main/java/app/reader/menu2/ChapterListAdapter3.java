/*
 * Feeds a book's catalog into a pinned-header expandable list: groups are the reading book
 * directory's subEntries from PiratedChapterLoader, and each group's paragraphs become its chapter
 * rows. Group taps go through toggleGroup, and onGroupExpanded also collapses every other group,
 * so at most one group stays open. The highlighted chapter lives in selectedTitle, selectedGroup
 * and selectedChild; selectChapter searches for it by name and posts expand and refresh tasks to
 * the main thread, while getChildView can adopt a matching row as it binds. Chapter names that
 * contain the "##已下架##" marker are drawn grey with a postfix label and are not selectable.
 */
package app.reader.menu2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.reader.litereader.view.litemenu.HeaderFixedExpandableListView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterInfo3;
import app.cache.PlainTextData;
import app.cache.TextModelListDirectory;
import app.reader.data.PiratedCatalogLoader;
import app.reader.ReaderManager;
import app.reader.piracy.PiratedChapterLoader;
import app.reader.book.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import app.ui.widget.setting.preference.display.NovelUtils;

public class ChapterListAdapter3 extends BaseExpandableListAdapter
        implements HeaderFixedExpandableListView.PinnedHeaderAdapter {

    /**
     * Name of the chapter to highlight, compared by exact string equality with chapterName, after
     * any off-shelf marker is stripped in getChildView but as stored in selectChapter.
     */
    public String selectedTitle;
    /**
     * The three colours are filled once by loadResources from the constructor; binding only reads
     * them.
     */
    public int normalTextColor;
    public int selectedTextColor;
    public int postfixTextColor;

    /**
     * True when the last toggleGroup call collapsed at least one other group, which tells it
     * whether to scroll back to firstVisibleGroup.
     */
    public boolean collapsedOthers = false;

    public Context context;

    /**
     * Refreshed on every positionType call from the list's first visible position.
     */
    public int firstVisibleGroup = 0;
    // 固定头部所在分组中，当前子项之后剩余的子项数
    public int headerCount;

    /**
     * Holds the directory's own list, replaced by loadGroups; while null, every count here reads
     * 0.
     */
    public List<PlainTextData> groups;
    public HeaderFixedExpandableListView listView;

    /**
     * getGroupCount and selectChapter push the current group count to it whenever it is set.
     */
    public ReaderMarker marker;

    /**
     * Row within selectedGroup, or -1; both being -1 at once is what refreshData reads as no
     * selection.
     */
    public int selectedChild;

    public int selectedGroup;

    /**
     * Indicator icons keyed by group position, filled by getGroupView; a recycled view can sit
     * under more than one key.
     */
    public SparseArray<ImageView> iconViews;
    public Drawable expandIndicator;
    public Drawable collapseIndicator;


    /**
     * The order matters: listeners and the pinned header are attached before data exists, and
     * loadGroups may leave groups null until the directory is ready.
     */
    public ChapterListAdapter3(Context context, HeaderFixedExpandableListView listView) {
        this.selectedGroup = -1;
        this.selectedChild = -1;
        this.context = context;
        this.listView = listView;
        setupListeners();
        iconViews = new SparseArray<>();
        loadGroups();
        loadResources();
    }



    /**
     * Does nothing without a list; the inflated title view becomes the pinned header that
     * bindGroupHeader later fills.
     */
    public final void setupListeners() {
        HeaderFixedExpandableListView headerFixedExpandableListView = this.listView;
        if (headerFixedExpandableListView != null) {
            headerFixedExpandableListView.setOnGroupClickListener(new GroupClickListener(this));
            this.listView.setOnChildClickListener(new ChapterChildClickListener(this));
            this.listView.setHeaderView(LayoutInflater.from(this.context).inflate(R.layout.na_novel_chapter_list_item_title, this.listView, false));
        }
    }

    /**
     * realPosition is used as the group to toggle, and realPosition minus headerCount as the group
     * to scroll to. Example: headerCount 3 and realPosition 5 select group 2, while realPosition 2
     * gives -1 and is clamped to group 0.
     */
    public static void toggleGroup(ChapterListAdapter3 chapterListAdapter, ExpandableListView expandableListView, View view, int realPosition, long j) {
        int headerCount = chapterListAdapter.headerCount;
        int expandListPos = realPosition - headerCount;

        chapterListAdapter.collapsedOthers = false;

        // 收起其它已展开的分组
        int groupCount = chapterListAdapter.listView.getExpandableListAdapter().getGroupCount();
        // Every other expanded group is collapsed first, so only the tapped group can be open
        // afterwards.
        for (int i = 0; i < groupCount; i++) {
            if (i != realPosition && chapterListAdapter.listView.isGroupExpanded(i)) {
                chapterListAdapter.listView.collapseGroup(i);
                chapterListAdapter.collapsedOthers = true;
            }
        }

        // The loop never touches realPosition itself, so this check still sees its state from
        // before the tap.
        if (chapterListAdapter.listView.isGroupExpanded(realPosition)) {
            expandableListView.collapseGroup(realPosition);

        } else {
            expandableListView.expandGroup(realPosition, false);

            // A nonzero headerCount means the pinned header sat inside an open group with rows
            // still below, so the list is repositioned after the layout shifts.
            if (headerCount != 0) {
                if (expandListPos > 0) {
                    chapterListAdapter.listView.setSelectedGroup(expandListPos);
                } else {
                    chapterListAdapter.listView.setSelectedGroup(0);
                }

            } else {
                // With no pinned remainder, the list only scrolls back when collapsing other
                // groups moved the rows.
                if (chapterListAdapter.collapsedOthers) {
                    chapterListAdapter.listView.setSelectedGroup(chapterListAdapter.firstVisibleGroup);
                }
            }
        }
    }

    /**
     * Linear search by chapterId over the directory's flat chapter list. A missing directory, list
     * or chapter, or no match, also returns 0, so callers cannot tell those cases from the first
     * chapter.
     */
    public final int findChapterIndex(ChapterInfo3 chapterInfo3) {
        TextModelListDirectory directory = PiratedChapterLoader.getInstance().readerController.bookDirectory;
        if (directory != null) {
            List<ChapterInfo3> list = directory.chapters;
            if (list != null && chapterInfo3 != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (chapterInfo3.chapterId.equals(list.get(i).chapterId)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * When the directory is still null, the previous groups list is kept as it is.
     */
    public final void loadGroups() {
        TextModelListDirectory directory = PiratedChapterLoader.getInstance().readerController.bookDirectory;
        if (directory != null) {
            this.groups = directory.subEntries;
        }
    }

    public final void loadResources() {
        this.normalTextColor = ReaderHelper.getNovelColor("NC3");
        this.postfixTextColor = NovelUtils.getColor(R.color.GC5);
        this.selectedTextColor = NovelUtils.getColor(R.color.GC7);
        this.expandIndicator = ReaderHelper.getNovelDrawable("bdreader_chapter_list_group_item_indicator_expand");
        this.collapseIndicator = ReaderHelper.getNovelDrawable("bdreader_chapter_list_group_item_indicator_normal");
    }

    /**
     * The holder is cached in the header view's tag. The pinned header always stands for an open
     * group, so it always shows the expand indicator and the NC81 background, and only its
     * subtitle, icon and background are used.
     */
    @Override
    public void bindGroupHeader(View view, int groupPosition, int childPosition, int alpha) {
        MenuItemViewHolder holder = (MenuItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new MenuItemViewHolder(this, null);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.subtitleView = (TextView) view.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.backgroundView = view.findViewById(R.id.ll_na_novel_chapter_list_item_bg);
            view.setTag(holder);
        }
        holder.subtitleView.setText(getGroup(groupPosition).title);
        holder.subtitleView.setTextColor(this.normalTextColor);
        holder.iconView.setImageDrawable(this.expandIndicator);


        int bg81 = ReaderHelper.getNovelColor("NC81");
        holder.backgroundView.setBackgroundColor(bg81);
    }

    /**
     * Returns 0 for the header row of a collapsed group, 2 for a group's last row, and otherwise
     * 1, storing the rows left in headerCount. An empty group counts as one footer row. Example:
     * with 10 chapters, childPosition 3 gives headerCount 7 and returns 1, childPosition 9 returns
     * 2, and -1 on the open group gives 11.
     */
    public int positionType(int groupPosition, int childPosition) {
        this.firstVisibleGroup = ExpandableListView.getPackedPositionGroup(this.listView.getExpandableListPosition(this.listView.getFirstVisiblePosition()));
        int childCount = childCount(groupPosition);
        if (childCount <= 0) {
            childCount = 1;
        }
        if (childPosition == childCount - 1) {
            this.headerCount = 0;
            return 2;
        } else if (childPosition == -1 && !this.listView.isGroupExpanded(groupPosition)) {
            this.headerCount = 0;
            return 0;
        } else {
            this.headerCount = childCount - childPosition;
            return 1;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        boolean hasChildren = childCount(groupPosition) > 0;
        String emptyText = "";
        if (hasChildren) {
            // 复用的是加载中的底部视图时，重新创建条目视图
            View reusableView = (view == null || view.findViewById(R.id.footer_loading_progress) == null) ? view : null;
            // A null view also lands here and is inflated fresh.
            if (reusableView == null) {
                view = inflater.inflate(R.layout.na_novel_chapter_list_item, viewGroup, false);
                MenuItemViewHolder holder = new MenuItemViewHolder(this, null);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
                holder.subtitleView = (TextView) view.findViewById(R.id.na_novel_chapter_list_item_text);
                holder.titleView = (TextView) view.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
                // INVISIBLE rather than GONE keeps the icon's space, so chapter text lines up with
                // group titles that share the layout.
                holder.iconView.setVisibility(View.INVISIBLE);
                view.setTag(holder);
            }
            MenuItemViewHolder holder = (MenuItemViewHolder) view.getTag();
            // Colours are reset first because a recycled view may still carry the grey or selected
            // colour of an earlier row.
            holder.subtitleView.setTextColor(this.normalTextColor);
            holder.titleView.setTextColor(this.postfixTextColor);
            ChapterInfo3 child = getChild(groupPosition, childPosition);
            if (child != null) {
                String chapterName = child.chapterName;
                boolean offShelf = true;
                // The marker is stripped before the name is shown and before it is compared with
                // selectedTitle, so a match needs the bare name.
                if (!TextUtils.isEmpty(chapterName)) {

                    // 已下架
                    if (chapterName.contains("##" + "已下架" + "##")) {
                        chapterName = chapterName.replace("##" + "已下架" + "##", "");
                        holder.subtitleView.setTextColor(this.postfixTextColor);
                    } else {
                        offShelf = false;
                    }

                } else {
                    holder.subtitleView.setTextColor(this.normalTextColor);
                    offShelf = false;
                }


                // A row that is not the recorded selection but has the same title is adopted as
                // the selection. With duplicate names, the last matching row bound wins, because
                // each match overwrites selectedGroup and selectedChild.
                if (!(this.selectedGroup == groupPosition && this.selectedChild == childPosition)) {
                    String title = this.selectedTitle;
                    if (title != null && title.equals(chapterName)) {
                        this.selectedGroup = groupPosition;
                        this.selectedChild = childPosition;
                        holder.subtitleView.setTextColor(this.selectedTextColor);
                    }
                } else {
                    // The selected colour is set after the off-shelf grey, so a selected off-shelf
                    // row shows as selected.
                    holder.subtitleView.setTextColor(this.selectedTextColor);
                }

                // 已下架
                holder.titleView.setText(offShelf ? "已下架" : emptyText);
                holder.subtitleView.setText(chapterName);
            }
            return view;
        }
        // Reached only when childCount is 0. The footer's message is blanked, and it is narrowed
        // to 60dp through the layout params that inflating against viewGroup gave it.
        View footerView = inflater.inflate(R.layout.bdreader_listview_loading_footer, viewGroup, false);
        ((TextView) footerView.findViewById(R.id.footer_message)).setText(emptyText);
        footerView.getLayoutParams().width = ReaderUtils.dpToPx(this.context, 60.0F);
        return footerView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (view == null) {
            view = inflater.inflate(R.layout.na_novel_chapter_list_item, viewGroup, false);
            MenuItemViewHolder holder = new MenuItemViewHolder(this, null);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.subtitleView = (TextView) view.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.titleView = (TextView) view.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            holder.iconView.setVisibility(View.VISIBLE);
            view.setTag(holder);
        }
        MenuItemViewHolder holder = (MenuItemViewHolder) view.getTag();

        holder.subtitleView.setTextColor(this.normalTextColor);
        holder.titleView.setTextColor(this.postfixTextColor);

        // Records this position's icon so the indicator can be set through the map just below.
        this.iconViews.put(groupPosition, holder.iconView);

        Drawable drawable;
        if (isExpanded) {
            drawable = this.expandIndicator;
        } else {
            drawable = this.collapseIndicator;
        }
        // When no drawable is found, the icon keeps whatever image the recycled view already had.
        if (drawable != null) {
            this.iconViews.get(groupPosition).setImageDrawable(drawable);
        }

        PlainTextData group = getGroup(groupPosition);
        if (group != null) {
            String title = group.title;
            // Groups never show the off-shelf postfix, so any text left over from recycling is
            // cleared.
            holder.titleView.setText("");
            holder.subtitleView.setText(title);
        }
        return view;
    }

    /**
     * Real chapter count, with no footer row; 0 when the groups or the group's paragraphs are
     * null.
     */
    public final int childCount(int groupPosition) {
        List<PlainTextData> list = this.groups;
        if (list != null) {
            List<ChapterInfo3> children = list.get(groupPosition).paragraphs;
            if (children != null) {
                return children.size();
            }
        }
        return 0;
    }

    /**
     * The no-selection flag is read before reloading. A deferred ChapterLoadRunnable is posted
     * only when nothing is selected and a title is waiting, so a row that is already selected is
     * not searched again.
     */
    public void refreshData() {
        boolean noSelection = false;
        if (this.selectedGroup == -1 && this.selectedChild == -1) {
            noSelection = true;
        }
        loadGroups();
        super.notifyDataSetChanged();
        if (noSelection && !TextUtils.isEmpty(this.selectedTitle)) {
            ThreadUtils.postMainDelayed(new ChapterLoadRunnable(this), 0L);
        }
    }

    /**
     * Off-shelf chapters cannot be selected. An exception from getChild is logged and the row
     * counts as selectable, as does an empty group's footer row, for which getChild returns null.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        try {
            ChapterInfo3 child = getChild(groupPosition, childPosition);
            if (child != null) {
                String chapterName = child.chapterName;
                if (!TextUtils.isEmpty(chapterName) && chapterName.contains("##已下架##")) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns null for a null or empty paragraph list, which is what keeps an empty group's footer
     * row free of a chapter.
     */
    @Override
    public ChapterInfo3 getChild(int groupPosition, int childPosition) {
        List<PlainTextData> list = this.groups;
        if (list != null) {
            List<ChapterInfo3> children = list.get(groupPosition).paragraphs;
            if (children != null && children.size() > 0) {
                return children.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * Reports at least 1 so that an empty group still has the footer row that getChildView draws.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = childCount(groupPosition);
        if (childCount <= 0) {
            return 1;
        }
        return childCount;
    }

    /**
     * The only accessor here that checks bounds; out of range, or with no groups, it gives null.
     */
    @Override
    public PlainTextData getGroup(int groupIndex) {
        List<PlainTextData> groups = this.groups;
        if (groups != null && groupIndex >= 0 && groupIndex < groups.size()) {
            return this.groups.get(groupIndex);
        }
        return null;
    }

    /**
     * Every call also pushes the count to the marker, which must be the menu's CatalogMarker.
     */
    @Override
    public int getGroupCount() {
        int count = 0;
        if (this.groups != null) {
            count = this.groups.size();
        }
        if (this.marker != null) {
            ((NADefaultMenuView.CatalogMarker) this.marker).setGroupCount(count);
        }
        return count;
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    /**
     * ExpandableListView calls this on every expansion, including those not made by toggleGroup,
     * so the one-open-group rule also holds for expandGroup calls from elsewhere.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        int groupCount = this.listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition && this.listView.isGroupExpanded(i)) {
                this.listView.collapseGroup(i);
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }







    /**
     * An empty title returns early and keeps the old selection. Otherwise the selection is reset
     * and the first chapter whose name equals title exactly is taken, so a name that still carries
     * the off-shelf marker never matches a bare title.
     */
    public void selectChapter(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.selectedTitle = title;
        this.selectedGroup = -1;
        this.selectedChild = -1;
        int groupSize = 0;
        if (this.groups != null) {
            groupSize = this.groups.size();
        }
        if (this.marker != null) {
            ((NADefaultMenuView.CatalogMarker) this.marker).setGroupCount(groupSize);
        }
        search:
        for (int i = 0; i < groupSize; i++) {
            List<ChapterInfo3> list = getGroup(i).paragraphs;
            if (list != null && list.size() > 0) {
                int childSize = list.size();
                for (int i2 = 0; i2 < childSize; i2++) {
                    ChapterInfo3 chapter = list.get(i2);
                    if (chapter != null && title.equals(chapter.chapterName)) {
                        this.selectedGroup = i;
                        this.selectedChild = i2;
                        break search;
                    }
                }
            }
        }
        // When found, ExpandAction is posted with a 200ms delay for a list with chapters, and a
        // refresh task is posted in either case.
        if (this.selectedGroup != -1 && this.selectedChild != -1) {
            int group = this.selectedGroup;
            int child = this.selectedChild;
            int childCount = childCount(group);
            if (this.listView != null && childCount > 0) {
                ThreadUtils.postMainDelayed(new ExpandAction(this, group, child), 200L);
            }
            ThreadUtils.postToMain(new NotifyDataSetChangedTask(this));
            return;
        }
        // Not found: the list is still refreshed, and if a url is given, a JSON message
        // {"type":"pirated_reader_map_url_to_menu","data":{"url":url}} goes to the catalog
        // loader's handleMessage.
        ThreadUtils.postToMain(new AdapterNotifyRunnable(this));
        try {
            if (!TextUtils.isEmpty(url)) {
                JSONObject message = new JSONObject();
                message.put("type", "pirated_reader_map_url_to_menu");
                JSONObject data = new JSONObject();
                data.put("url", url);
                message.put("data", data);
                PiratedCatalogLoader catalogLoader = ReaderManager.getInstance((Context) null).dataCache;
                if (catalogLoader != null) {
                    catalogLoader.handleMessage(message.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * The static setters return the value they stored, so a caller can assign and use it in one
     * expression.
     */
    public static int setSelectedGroup(ChapterListAdapter3 chapterListAdapter, int i) {
        chapterListAdapter.selectedGroup = i;
        return i;
    }

    public static int setSelectedChild(ChapterListAdapter3 chapterListAdapter, int i) {
        chapterListAdapter.selectedChild = i;
        return i;
    }

    public static String setSelectedTitle(ChapterListAdapter3 chapterListAdapter, String title) {
        chapterListAdapter.selectedTitle = title;
        return title;
    }

    /**
     * Same fallback as findChapterIndex: 0 when no match is found.
     */
    public static int getChapterIndex(ChapterListAdapter3 chapterListAdapter, ChapterInfo3 chapterInfo3) {
        return chapterListAdapter.findChapterIndex(chapterInfo3);
    }

    public static String getSelectedTitle(ChapterListAdapter3 chapterListAdapter) {
        return chapterListAdapter.selectedTitle;
    }

    /**
     * Real chapter count without the footer row, unlike getChildrenCount.
     */
    public static int childCountOf(ChapterListAdapter3 chapterListAdapter, int i) {
        return chapterListAdapter.childCount(i);
    }

    public static HeaderFixedExpandableListView getListView(ChapterListAdapter3 chapterListAdapter) {
        return chapterListAdapter.listView;
    }

    public static ReaderMarker getMarker(ChapterListAdapter3 chapterListAdapter) {
        return chapterListAdapter.marker;
    }

    /**
     * A group without chapters was tapped in the book's catalog: its groups are read again from the
     * reading book's catalog, where the host puts a group's chapters once it has them.
     */
    public static void openBook(ChapterListAdapter3 chapterListAdapter, String bookId) {
        // refreshData decides whether a selection retry follows: it happens only when no row is
        // currently recorded and a title is waiting.
        chapterListAdapter.refreshData();
    }


}
