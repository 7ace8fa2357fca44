/*
 * Backs the reader's chapter catalog list, turning a list of ChapterInfo3 entries into rows with a
 * name, a free or removed label and an offline label. The list arrives through updateChapterList,
 * which posts a ChapterListRefreshTask to the UI thread, and the static accessors let such tasks
 * read and replace the adapter's state. getView maps a list position to a chapter index, reversed
 * when the order is descending, and bindView fills the recycled row. Tapping a row hands the
 * chapter index to the ChapterSelectListener, then reports click and chapter-switch events to the
 * registered ActionHandler, coded by the book's read type.
 */
package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.callback.ReaderBridge;
import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;
import app.reader.menu.ChapterListRefreshTask;
import app.reader.menu.ReaderHelper;

import app.reader.control.ReadController;
import app.cache.ChapterInfo3;
import app.cache.ReadType;
import app.cache.TextModelListDirectory;

import app.imageloader.AppUtils2;

public class ChapterListAdapter extends BaseAdapter {
    public Context context;
    public int currentChapter;
    public int defaultTextColor;
    public BMenuView.ChapterSelectListener layoutListener;
    public int normalTextColor;
    public int offlineTextColor;
    public int removedTextColor;
    public int selectedTextColor;
    /**
     * Chapters in book order, so a chapter index is its position here; null until a list is
     * assigned, and every lookup checks the index range first.
     */
    public ArrayList<ChapterInfo3> chapterList = null;
    public LayoutInflater inflater = null;
    public int itemBackgroundRes = 0;
    public boolean localTxt = false;
    /**
     * When false, positions shown in the list are mirrored against chapter indexes by getView and
     * getItem.
     */
    public boolean ascending = true;
    /**
     * Stays true unless the book reports a free value of "0"; while true, bindView hides the
     * per-chapter free label.
     */
    public boolean bookFree = true;
    /**
     * A single listener shared by all rows; it learns which chapter was tapped from the index tag
     * that bindView stores on each row.
     */
    public final ChapterClickListener chapterClickListener = new ChapterClickListener();
    public ActionHandler actionHandler = null;

    /**
     * State from the reader controller is read once here, so a later change of book or read type
     * is not picked up. Text colors start at 0 until their setters run, and currentChapter stays 0
     * when there is no controller.
     */
    public ChapterListAdapter(Context context) {
        this.defaultTextColor = 0;
        this.normalTextColor = 0;
        this.selectedTextColor = 0;
        this.removedTextColor = 0;
        this.offlineTextColor = 0;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller != null) {
            Book book = controller.book;
            if (book != null && TextUtils.equals("0", book.getFree())) {
                this.bookFree = false;
            }
            if (book != null && book.getReadType() == ReadType.LOCAL_TXT) {
                this.localTxt = true;
            } else {
                this.localTxt = false;
            }
            // Used both to highlight the current row and, when negative, to make getCount report
            // an empty list.
            this.currentChapter = controller.getCurrentPageIndex();
        }
        this.actionHandler = HandlerRegistry.sInstance.handler;
    }

    public void setDefaultTextColor(int textColor) {
        this.defaultTextColor = textColor;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setNormalTextColor(int textColor) {
        this.normalTextColor = textColor;
    }

    public void setRemovedTextColor(int textColor) {
        this.removedTextColor = textColor;
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTextColor = textColor;
    }

    public void setOfflineTextColor(int textColor) {
        this.offlineTextColor = textColor;
    }

    public void setLayoutListener(BMenuView.ChapterSelectListener listener) {
        this.layoutListener = listener;
    }

    public void setItemBackground(int bgResId) {
        this.itemBackgroundRes = bgResId;
    }

    public void setCurrentChapter(int chapterIndex) {
        this.currentChapter = chapterIndex;
    }

    /**
     * The refresh only ever runs on the UI thread; with no reader activity available, the new
     * directory is dropped without any update.
     */
    public void updateChapterList(TextModelListDirectory chaptersDir) {
        Activity fb = ReaderHelper.getFBReader();
        if (fb == null) {
            return;
        }
        fb.runOnUiThread(new ChapterListRefreshTask(this, chaptersDir));
    }

    // Static accessors to the adapter's state for other classes.
    public static void dispatchEvent(ChapterListAdapter adapter, ReaderEvent event, String[] args) {
        // The handler was taken from the registry when the adapter was built; events are silently
        // dropped if it was null then.
        ActionHandler handler = adapter.actionHandler;
        if (handler != null) {
            handler.handle(event, args);
        }
    }

    /**
     * Only swaps the reference and returns the same list; notifying the list view of the change is
     * left to the caller.
     */
    public static ArrayList assignChapterList(ChapterListAdapter adapter, ArrayList list) {
        adapter.chapterList = list;
        return list;
    }

    public static BMenuView.ChapterSelectListener getLayoutListener(ChapterListAdapter adapter) {
        return adapter.layoutListener;
    }

    public static int getCurrentChapter(ChapterListAdapter adapter) {
        return adapter.currentChapter;
    }

    public static ArrayList getChapterList(ChapterListAdapter adapter) {
        return adapter.chapterList;
    }

    /**
     * Takes a chapter index, already mapped from the list position by getView, and expects a view
     * whose tag is a ChapterViewHolder.
     */
    public final void bindView(int index, View view) {
        ChapterViewHolder holder = (ChapterViewHolder) view.getTag();
        String chapterName = getChapterName(index);
        holder.nameView.setText(AppUtils2.ellipsize(chapterName, 16, 35));
        int preChapterIndex = index;
        // Name color precedence: the current chapter wins over a removed one, and anything else
        // gets the default color.
        if (preChapterIndex == this.currentChapter) {
            holder.nameView.setTextColor(this.selectedTextColor);
        } else if (isRemoved(index)) {
            holder.nameView.setTextColor(this.removedTextColor);
        } else {
            holder.nameView.setTextColor(this.defaultTextColor);
        }
        holder.offlineView.setTextColor(this.offlineTextColor);
        // A removed chapter always shows a fixed label in the removed color, and the free and
        // local checks below are skipped for it.
        if (isRemoved(index)) {
            holder.freeView.setTextColor(this.removedTextColor);
            holder.freeView.setVisibility(View.VISIBLE);
            holder.freeView.setText("已下架");
        } else {
            holder.freeView.setTextColor(this.normalTextColor);
            // For paid books only free chapters get a label; for a chapter at index 5 with
            // freeFlag "0", isFreeChapter is false and the label is hidden.
            if (this.bookFree) {
                holder.freeView.setVisibility(View.GONE);
            } else if (isFreeChapter(index)) {
                holder.freeView.setVisibility(View.VISIBLE);
                holder.freeView.setText(R.string.bdreader_chapter_free);
            } else {
                holder.freeView.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the labels' space, so local TXT rows keep the same
            // layout.
            if (this.localTxt) {
                holder.freeView.setVisibility(View.INVISIBLE);
                holder.offlineView.setVisibility(View.INVISIBLE);
            } else {
                ReadController controller = (ReadController) ReaderBridge.instance;
                if (controller != null) {
                    Book book = controller.book;
                    ReaderViewBridge bridge = ReaderManager.getInstance(this.context).readerLauncher;
                    // When the reader has a current key, the label is forced visible even if it
                    // was just hidden above, and shows either the book-limit-free text or the
                    // chapter-free text.
                    if (book != null && bridge != null && bridge.getCurrentKey() != null) {
                        holder.freeView.setVisibility(View.VISIBLE);
                        if (!isFreeChapter(index)) {
                            holder.freeView.setText(R.string.bdreader_book_limit_free);
                        } else {
                            holder.freeView.setText(R.string.bdreader_chapter_free);
                        }
                    }
                }
            }
        }
        boolean isOffline = false;
        ArrayList<ChapterInfo3> arrayList = this.chapterList;
        // A row counts as offline only if its chapter id splits into exactly two parts on "|" and
        // the reader bridge reports those parts as downloaded.
        if (arrayList != null && index >= 0 && index < arrayList.size()) {
            ChapterInfo3 chapterInfo = this.chapterList.get(index);
            String chapterId = "";
            if (chapterInfo != null && !TextUtils.isEmpty(chapterInfo.chapterId)) {
                chapterId = chapterInfo.chapterId;
            }
            // The pipe is escaped because split takes a regex; for example, "12|345" gives {"12",
            // "345"}, while an empty or pipe-free id gives one part and is never offline.
            String[] splitStrings = chapterId.split("\\|");
            if (splitStrings.length == 2) {
                ReaderViewBridge bridge2 = ReaderManager.getInstance(this.context).readerLauncher;
                if (bridge2 != null) {
                    isOffline = bridge2.isChapterDownloaded(splitStrings[0], splitStrings[1]);
                }
            }
        }
        if (isOffline) {
            holder.offlineView.setText(R.string.bdreader_chapter_offline);
        } else {
            holder.offlineView.setText(R.string.bdreader_chapter_unoffline);
        }
        // The click listener reads this tag to get the chapter index; storing the index rather
        // than the position keeps clicks correct in descending order.
        view.setTag(R.id.tag_chapter_index, Integer.valueOf(index));
        view.setOnClickListener(this.chapterClickListener);
    }

    /**
     * An index outside the list, a null list or a null entry counts as free; only a freeFlag of
     * exactly "0" makes a chapter non-free.
     */
    public final boolean isFreeChapter(int index) {
        ArrayList<ChapterInfo3> arrayList = this.chapterList;
        if (arrayList != null && index >= 0 && index < arrayList.size()) {
            ChapterInfo3 chapterInfo = this.chapterList.get(index);
            return chapterInfo == null || !TextUtils.equals(chapterInfo.freeFlag, "0");
        }
        return true;
    }

    /**
     * Returns the empty string for an index outside the list, a null entry or an empty name, so
     * callers never get null.
     */
    public final String getChapterName(int index) {
        ArrayList<ChapterInfo3> arrayList = this.chapterList;
        if (arrayList != null && index >= 0 && index < arrayList.size()) {
            ChapterInfo3 chapterInfo = this.chapterList.get(index);
            String chapterName = "";
            if (chapterInfo != null && !TextUtils.isEmpty(chapterInfo.chapterName)) {
                chapterName = chapterInfo.chapterName;
            }
            return chapterName;
        }
        return "";
    }

    public final boolean isRemoved(int index) {
        ArrayList<ChapterInfo3> arrayList = this.chapterList;
        if (arrayList != null && index >= 0 && index < arrayList.size()) {
            ChapterInfo3 chapterInfo = this.chapterList.get(index);
            // Only status values 3 and 2 mark a chapter as removed; any other status, or a null
            // entry, does not.
            return chapterInfo != null && (3 == chapterInfo.status || 2 == chapterInfo.status);
        }
        return false;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        ArrayList<ChapterInfo3> arrayList = this.chapterList;
        // A negative current chapter hides the whole list even when chapters are loaded.
        if (arrayList == null || this.currentChapter < 0) {
            return 0;
        }
        return arrayList.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Mirrors the position into a chapter index; with 10 chapters, position 0 gives index 9
        // and position 9 gives index 0.
        if (!this.ascending) {
            position = (this.chapterList.size() - position) - 1;
        }
        return getChapterName(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the row and its holder only when there is no recycled view; recycled rows keep
        // their holder in the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.bdreader_chapter_list_item, parent, false);
            ChapterViewHolder holder = new ChapterViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.chapter_name);
            holder.freeView = (TextView) convertView.findViewById(R.id.chapter_free);
            holder.offlineView = (TextView) convertView.findViewById(R.id.chapter_offline);
            // Set only at inflation; bindView changes this label's visibility only for local TXT
            // rows, where it becomes INVISIBLE.
            holder.offlineView.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        // Reapplied on every call so that recycled rows pick up a background changed through
        // setItemBackground.
        convertView.setBackgroundResource(this.itemBackgroundRes);
        int chapterIndex = position;
        if (!this.ascending) {
            chapterIndex = (this.chapterList.size() - position) - 1;
        }
        bindView(chapterIndex, convertView);
        return convertView;
    }

    private class ChapterClickListener implements View.OnClickListener {
        private ChapterClickListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            int pageIndex = ((Integer) v.getTag(R.id.tag_chapter_index)).intValue();
            ReadController controller = (ReadController) ReaderBridge.instance;
            // If opening the chapter throws CachedCharStorageException, reading is restarted from
            // the controller with a null argument, and the events below are still sent.
            try {
                ChapterListAdapter.this.layoutListener.onMenuItemClick(pageIndex);
            } catch (CachedCharStorageException e) {
                if (controller != null) {
                    controller.startReading(null);
                }
            }
            if (controller != null) {
                Book book = controller.book;
                if (book != null) {
                    // A tap on the chapter already being read still counts as a catalog click but
                    // not as a chapter switch.
                    boolean isTransChapter = pageIndex != ChapterListAdapter.this.currentChapter;
                    // Each read type ordinal is reported with its own event code.
                    switch (book.getReadType().ordinal()) {
                        // Ordinal 0 reports "1" and ordinal 1 reports "0", while ordinals 2 to 4
                        // report their own ordinal; any other ordinal sends no event.
                        case 0:
                            dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM,
                                    new String[]{String.valueOf(1)});
                            if (isTransChapter) {
                                dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER,
                                        new String[]{String.valueOf(1)});
                            }
                            break;
                        case 1:
                            dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM,
                                    new String[]{String.valueOf(0)});
                            if (isTransChapter) {
                                dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER,
                                        new String[]{String.valueOf(0)});
                            }
                            break;
                        case 2:
                            dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM,
                                    new String[]{String.valueOf(2)});
                            if (isTransChapter) {
                                dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER,
                                        new String[]{String.valueOf(2)});
                            }
                            break;
                        case 3:
                            dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM,
                                    new String[]{String.valueOf(3)});
                            if (isTransChapter) {
                                dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER,
                                        new String[]{String.valueOf(3)});
                            }
                            break;
                        case 4:
                            dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_CLICK_CATALOG_ITEM,
                                    new String[]{String.valueOf(4)});
                            if (isTransChapter) {
                                dispatchEvent(ChapterListAdapter.this, ReaderEvent.EVENT_SWITCH_CHAPTER,
                                        new String[]{String.valueOf(4)});
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Holds the three labels of a row so bindView can update them without looking them up again.
     */
    static class ChapterViewHolder {
        public TextView freeView;
        public TextView nameView;
        public TextView offlineView;

        public ChapterViewHolder() {
        }
    }
}
