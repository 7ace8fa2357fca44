/*
 * View holder for a row that stands for a range of chapters. The base class inflates rootView, and
 * the constructor looks up the row's views in it. bind stores the DownloadGroup and writes the row
 * position onto it. It then redraws the title, the open/close arrow and the check icon, and sets
 * two click listeners: AdHolder on the container and ChapterSelectListener on the left icon. The
 * update methods read recordEvent, so they need a prior bind with a non-null model. The static
 * selectGroup changes a group's check status and then has the adapter refresh.
 */
package app.novel.download.chapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.novel.download.ChapterItem;
import app.novel.core.download.list.ui.model.DownloadGroup;
import app.novel.core.download.list.ui.model.DownloadModel2;
import app.ui.widget.setting.preference.display.NovelUtils;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;
import app.novel.download.adapter.DownloadListAdapter;
import app.novel.download.DownloadStatus2;

/**
 * Cell showing a range of chapters that can be checked and expanded as a group.
 */
public class AdInfo2 extends DownloadViewHolder {
    public ImageView leftIcon;
    public ViewGroup container;
    public TextView titleView;
    public ImageView rightIcon;
    public View divider;
    public DownloadGroup recordEvent;

    public AdInfo2(NovelDownloadListActivity context,
                   DownloadListAdapter adapter, ViewGroup parent, LayoutInflater inflater, int type) {
        super(context, adapter, parent, type, inflater);
        this.container = (ViewGroup) rootView.findViewById(R.id.novel_download_interval_cell_container);
        this.rightIcon = (ImageView) rootView.findViewById(R.id.right_icon);
        this.titleView = (TextView) rootView.findViewById(R.id.title_content);
        this.leftIcon = (ImageView) rootView.findViewById(R.id.left_icon);
        this.divider = rootView.findViewById(R.id.novel_download_interval_cell__dividing_line);
    }

    @Override
    public void bind(int position, DownloadModel2 model) {
        if (model == null) {
            return;
        }
        // The model must be a DownloadGroup, or the cast throws. The position is stored on the
        // group so that AdHolder can hand it to the adapter later.
        this.recordEvent = (DownloadGroup) model;
        this.recordEvent.position = position;
        this.updateTitle();
        this.updateColors();
        // New listeners are created on every bind, and each one keeps a reference to this holder
        // rather than to a particular group.
        container.setOnClickListener(new AdHolder(this));
        leftIcon.setOnClickListener(new ChapterSelectListener(this));
    }

    /**
     * Toggles the check state of the group, unless it is already downloaded or cannot be checked.
     */
    public static void selectGroup(DownloadGroup group, DownloadListAdapter adapter, boolean checked) {
        // shouldUpdate is true only when the group moves into the checked state. The checked
        // argument is passed through to the adapter untouched.
        boolean shouldUpdate = false;
        // Downloaded groups and groups that cannot be checked return here, before the adapter is
        // called, so nothing is refreshed.
        if (group.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK || group.dataSource == DownloadStatus2.STATUS_DOWNLOADED) {
            return;
        }
        // YES_CHECK becomes NO_CHECK. A null status, NO_CHECK or PART_CHECK becomes YES_CHECK, so
        // a partly checked group becomes fully checked. Any other status is left as it is, but the
        // adapter is still called with shouldUpdate false.
        if (group.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
            group.dataSource = DownloadStatus2.STATUS_NO_CHECK;
            shouldUpdate = false;
        } else if (group.dataSource == null || group.dataSource == DownloadStatus2.STATUS_NO_CHECK || group.dataSource == DownloadStatus2.STATUS_PART_CHECK) {
            group.dataSource = DownloadStatus2.STATUS_YES_CHECK;
            shouldUpdate = true;
        }
        // Without an adapter, the status still changes but no section update or refresh happens.
        if (adapter != null) {
            adapter.updateSection(group, checked, shouldUpdate);
            adapter.refreshSelectionState();
        }
    }

    /**
     * Each of the five statuses maps to its own drawable. A null or other status leaves whatever
     * background the icon view already has.
     */
    public final void updateIcon() {
        if (this.recordEvent.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
            this.leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_select));
        } else if (this.recordEvent.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
            this.leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_not_select));
        } else if (this.recordEvent.dataSource == DownloadStatus2.STATUS_PART_CHECK) {
            this.leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_part_select));
        } else if (this.recordEvent.dataSource == DownloadStatus2.STATUS_DOWNLOADED) {
            this.leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_downloaded));
        } else if (this.recordEvent.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            this.leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_cant_not_select));
        } else {
            return;
        }
    }

    /**
     * Colors are looked up again on each bind.
     */
    public final void updateColors() {
        divider.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
        container.setBackgroundColor(NovelUtils.getColor(R.color.GC18));
        titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
    }

    public final void updateTitle() {
        String textString;
        // Chapter positions are zero-based, and one is added for display. For example, a first
        // chapter at 0 and a last at 49 give the range 1 to 50, while a single chapter at 4 gives
        // 5. Only the first and last list entries are read. An empty list or a null end keeps the
        // previous title text.
        if(this.recordEvent.chapters != null && this.recordEvent.chapters.size() > 0){
            ChapterItem start = this.recordEvent.chapters.get(0);
            ChapterItem end = this.recordEvent.chapters.get(this.recordEvent.chapters.size() - 1);
            if(start != null && end != null){
                int startPosition = start.position;
                int endPosition = end.position;
                if (startPosition == endPosition) {
                    textString = String.format(this.activity.getResources()
                            .getString(R.string.novel_download_list_chapter_cell_title),startPosition + 1);
                } else {
                    textString = String.format(this.activity.getResources()
                            .getString(R.string.novel_download_list_interval_cell_duration), startPosition + 1, endPosition + 1);
                }
                titleView.setText(textString);
            }
        }
        // The arrow follows the same selected flag that AdHolder toggles.
        rightIcon.setImageDrawable(NovelUtils
                .getDrawable(this.recordEvent.selected ? R.drawable.novel_download_chapter_list_open
                : R.drawable.novel_download_chapter_list_close));
        // The check icon is refreshed here, so both bind and updateTitle redraw it.
        updateIcon();
    }
}
