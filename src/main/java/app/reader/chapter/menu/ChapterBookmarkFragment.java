/*
 * Builds a list of bookmarks with an empty-state view and recolors it to match the reader's color
 * profile. onCreateView creates the adapter once, gives it its accent color through initColors,
 * inflates the menu layout, and wires the list, the empty view and a click listener.
 * applyReaderTheme gets the ReadController from ReaderBridge, keeps the menu view's day/night mode
 * in step with the profile, then hands the profile key to applyThemeStyle. applyThemeStyle uses
 * the views assigned in onCreateView, so it expects to run after that method has built the view.
 */
package app.reader.chapter.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.bookmark.BookMarkAdapter;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.base.fragment.ReaderBaseFragment;
import app.reader.control.ReadController;
import app.reader.callback.ReaderBridge;
import app.reader.tabs.TabStyle;

public class ChapterBookmarkFragment extends ReaderBaseFragment {
    public ListView listView;
    public TextView emptyText;
    public RelativeLayout emptyView;
    /**
     * Never assigned in this class; applyReaderTheme skips the day/night sync while it is null.
     */
    public ChangeChapterMenuView menuView;
    public BookMarkAdapter bookmarkAdapter;
    /**
     * Loaded from a resource in initColors and passed to the adapter as its accent.
     */
    public int accentColor;
    /**
     * When present, applyReaderTheme recolors its titleView.
     */
    public TabStyle tabStyle;
    public View rootView;

    /**
     * Syncs the menu mode, then the list colors, then the tab title. Without a controller or a
     * profile key, only the title step runs.
     */
    public void applyReaderTheme(Context context) {
        ReadController rc = (ReadController) ReaderBridge.instance;
        if (rc != null && rc.getColorProfileKey() != null && menuView != null) {
            // Switch the menu theme when it no longer matches the reader's color profile
            if ((rc.getColorProfileKey().equals("defaultDark") && this.menuView.getThemeMode() == BMenuView.ThemeMode.Day) || (!rc.getColorProfileKey().equals("defaultDark") && this.menuView.getThemeMode() == BMenuView.ThemeMode.Night)) {
                this.menuView.toggleThemeMode();
            }
        }
        if (rc != null && rc.getColorProfileKey() != null) {
            applyThemeStyle(rc.getColorProfileKey());
        }
        if (tabStyle != null) {
            TextView titleView = tabStyle.titleView;
            if (titleView != null) {
                getContext();
                titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
            }
        }
    }

    /**
     * Only "defaultDark" gets the night palette. Any other non-null string falls to the day
     * palette. Nothing changes while the adapter is null.
     */
    public final void applyThemeStyle(String style) {
        if (bookmarkAdapter != null) {
            if (style.equals("defaultDark")) {
                rootView.setBackgroundColor(Color.parseColor("#191919"));
                bookmarkAdapter.setItemBackground(R.drawable.bdreader_list_item_night_selector);
                bookmarkAdapter.setAccentColor(Color.parseColor("#666666"));
                bookmarkAdapter.setTextColor(Color.parseColor("#494949"));
                emptyView.setBackgroundColor(Color.parseColor("#191919"));
                TextView textView = emptyText;
                getContext();
                textView.setTextColor(NovelUtils.getColor(R.color.GC1));
                Drawable emptyDrawable = getActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty_night);
                emptyText.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
            } else {
                rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bookmarkAdapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
                bookmarkAdapter.setAccentColor(getActivity().getResources().getColor(R.color.FFFF824A));
                bookmarkAdapter.setTextColor(getActivity().getResources().getColor(R.color.FF1F1F1F));
                bookmarkAdapter.setTimeColor(getActivity().getResources().getColor(R.color.FF858585));
                emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView2 = emptyText;
                getContext();
                textView2.setTextColor(NovelUtils.getColor(R.color.GC1));
                Drawable emptyDrawable2 = getActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
                emptyText.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable2, null, null);
            }
            // Notifying the adapter rebinds the rows with the new colors, and postInvalidate
            // schedules a redraw of the list.
            bookmarkAdapter.notifyDataSetChanged();
            listView.postInvalidate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (bookmarkAdapter == null) {
            bookmarkAdapter = new BookMarkAdapter(context);
        }
        initColors(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot set to true, inflate returns the parent itself. So menu and rootView
        // are the outer LinearLayout, and findViewById searches the inflated content beneath it.
        View menu = inflater.inflate(R.layout.bdreader_chapter_menu, layout, true);

        // The view always starts in day colors. Night colors appear only once applyThemeStyle
        // runs.
        menu.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rootView = menu;
        getActivity().getResources();

        emptyView = (RelativeLayout) menu.findViewById(R.id.chapter_empty);
        emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.emptyText = (TextView) menu.findViewById(R.id.chapter_empty_text);
        getContext();
        this.emptyText.setTextColor(NovelUtils.getColor(R.color.GC1));
        TextView emptyTextRemind = (TextView) menu.findViewById(R.id.chapter_empty_text_remind);
        String emptyStr = getActivity().getResources().getString(R.string.bdreader_empty_bookmark_text);
        emptyText.setText(emptyStr);
        Drawable emptyDrawable = getActivity().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
        LinearLayout chapterContainer = (LinearLayout) menu.findViewById(R.id.chapter_list_container);
        // -1 is MATCH_PARENT, so the container fills its parent in both directions.
        chapterContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        this.listView = (ListView) menu.findViewById(R.id.chapterList);
        // The list shows emptyView whenever the adapter reports no items.
        this.listView.setEmptyView(emptyView);
        bookmarkAdapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
        this.listView.setAdapter(bookmarkAdapter);
        this.listView.postInvalidate();
        this.listView.setOnItemClickListener(new ChapterMenuItemClickListener(this));
        return layout;
    }

    /**
     * Looks up the accent color and applies it to the adapter if one exists. onCreateView calls it
     * after creating the adapter, so a freshly built view's adapter always has the accent.
     */
    public final void initColors(Context context) {
        this.accentColor = getResources().getColor(R.color.FFFF824A);
        getResources().getColor(R.color.ffffff);
        getResources().getColor(R.color.ff999999);
        getResources().getColor(R.color.ff666666);
        if (bookmarkAdapter != null) {
            bookmarkAdapter.setAccentColor(this.accentColor);
        }
    }
}
