/*
 * Row view holder for one chapter in the download selection list. bind casts the model to
 * ChapterItem, then fills the status text, title and check icon from the chapter's payType and
 * dataSource and sets the colours. Taps on the title and icon go to AdTargetImpl, and taps on the
 * status text go to VipChapterClickListener. onChapterClick toggles a chapter between checked and
 * unchecked, handles the VIP and payType 10 cases, and then has the cell's dataSource refresh
 * group and selection state. The chapter field is shared by the update methods and the listeners,
 * so bind must run with a non-null item before any of them.
 */
package app.novel.download.chapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.novel.download.DownloadStatus2;
import app.novel.download.NovelDownloadManager;
import app.novel.download.adapter.DownloadListAdapter;
import app.novel.download.ChapterItem;
import app.novel.core.download.list.ui.model.DownloadModel2;
import app.provider.util.StringUtils2;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * 选择下载列表中的具体章节item
 */
public class DownloadChapterCell extends DownloadViewHolder {

    public TextView titleView;
    public TextView statusView;
    public ImageView iconView;
    /**
     * Set only by bind; it stays null until the first bind with a non-null item, and every update
     * method dereferences it.
     */
    public ChapterItem chapter;
    public ViewGroup container;
    public View dividerView;

    /**
     * The view lookups use rootView from DownloadViewHolder, so they must follow the super call
     * that sets it up.
     */
    public DownloadChapterCell(NovelDownloadListActivity activity, DownloadListAdapter adapter, final ViewGroup parent, LayoutInflater inflater, int viewType) {
        super(activity, adapter, parent, viewType, inflater);
        titleView = rootView.findViewById(R.id.title_content);
        statusView = rootView.findViewById(R.id.status_desc);

        iconView = rootView.findViewById(R.id.left_icon);

        container = rootView.findViewById(R.id.container);
        dividerView = rootView.findViewById(R.id.dividing_line);
    }

    @Override
    public void bind(int postion, DownloadModel2 item) {
        // A null model returns early and leaves the row showing its previous chapter and
        // listeners.
        if (item == null) {
            return;
        }
        // The cast assumes this view type only receives ChapterItem models; any other
        // DownloadModel2 throws ClassCastException here.
        chapter = (ChapterItem) item;

        updateText();
        updateColors();
        // New listeners are created on each bind; they hold this cell rather than the chapter, so
        // they read whichever chapter is bound when the tap happens.
        titleView.setOnClickListener(new AdTargetImpl(this));
        iconView.setOnClickListener(new AdTargetImpl(this));
        statusView.setOnClickListener(new VipChapterClickListener(this));
    }

    public final void updateText() {
        String titleFormat = activity.getResources().getString(R.string.novel_download_list_chapter_cell_title);
        String title = String.format(titleFormat, (chapter.position + 1));

        // A downloaded chapter shows the offline label whatever its payType; only other states
        // pick a label from payType.
        if (chapter.dataSource == DownloadStatus2.STATUS_DOWNLOADED) {
            statusView.setText("已离线");
        } else {
            String status;
            // payType values 1 to 10 map to fixed labels, and any other value clears the status
            // text.
            switch (chapter.payType) {
                case 1:
                    status = "免费";
                    break;
                case 2:
                    status = "VIP专享离线";
                    break;
                case 3:
                    // Type 3 is the only label built from chapter.price, joined with the 书豆 unit.
                    status = StringUtils2.appendIntAndString(new StringBuilder(), chapter.price, "书豆");
                    break;
                case 4:
                    status = "已购买";
                    break;
                case 5:
                    status = "限免期不可离线";
                    break;
                case 6:
                    status = "特惠包不可离线";
                    break;
                case 7:
                    status = "已下架";
                    break;
                case 8:
                    status = "新用户不可离线";
                    break;
                case 9:
                    status = "不可离线";
                    break;
                case 10:
                    status = "仅支持整本购买";
                    break;
                default:
                    status = "";
                    break;
            }
            statusView.setText(status);
        }
        statusView.requestLayout();
        titleView.setText(chapter.title);
        // The icon is set last, from the same dataSource state that chose the label.
        updateIcon();
    }

    /**
     * One drawable per selection state; a null or unlisted state keeps the previous background,
     * which on a recycled row belongs to an earlier chapter.
     */
    public final void updateIcon() {
        if (chapter.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
            iconView.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_select));
        } else if (chapter.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
            iconView.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_not_select));
        } else if (chapter.dataSource == DownloadStatus2.STATUS_DOWNLOADED) {
            iconView.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_downloaded));
        } else if (chapter.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            iconView.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_cant_not_select));
        }
    }

    public final void updateColors() {
        container.setBackgroundColor(NovelUtils.getColor(R.color.GC18));
        dividerView.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
        // pay type 2: VIP-exclusive chapter
        boolean isPartial = chapter.payType == 2 && chapter.dataSource != DownloadStatus2.STATUS_DOWNLOADED;
        statusView.setTextColor(isPartial ?
                NovelUtils.getColor(R.color.NC201) : NovelUtils.getColor(R.color.GC4));
        // Chapters that the manager does not report as downloadable get GC4 for the title instead
        // of GC1.
        titleView.setTextColor(NovelUtils.getColor(
                NovelDownloadManager.isDownloadable(chapter) ? R.color.GC1 : R.color.GC4));
    }


    /**
     * Applies one tap to the bound chapter by changing chapter.dataSource in place, then notifies
     * cell.dataSource so group and selection state follow.
     */
    public static void onChapterClick(DownloadChapterCell cell) {
        final ChapterItem chapter = cell.chapter;
        DownloadStatus2 status = chapter.dataSource;

        // Locked, downloaded and non-downloadable chapters ignore taps, so none of the later steps
        // run for them.
        if (status == DownloadStatus2.STATUS_CANT_NOT_CHECK
                || status == DownloadStatus2.STATUS_DOWNLOADED
                || !NovelDownloadManager.isDownloadable(chapter)) {
            return;
        }


        // Checked becomes unchecked, and null or unchecked becomes checked; a first tap on a
        // chapter whose state is still null checks it.
        if (chapter.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
            chapter.dataSource = DownloadStatus2.STATUS_NO_CHECK;
        } else if (chapter.dataSource == null
                || chapter.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
            chapter.dataSource = DownloadStatus2.STATUS_YES_CHECK;
        }

        // Checking a VIP chapter is always reported. The chapter is queued in needPayItems and
        // payment starts only when the adapter is not partially loaded.
        if (chapter.payType == 2 && chapter.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
            if (cell.activity != null) {
                cell.activity.reportSelectVip();
            }
            if (cell.dataSource != null && !cell.dataSource.isPartialLoaded()) {
                NovelDownloadManager.needPayItems.add(cell.chapter);
                if (cell.activity != null) {
                    cell.activity.onPayStarted();
                }
            }
        }

        // For payType 10 chapters, once the book's download task has completed, checking selects
        // the items that need payment and unchecking updates the parent status.
        if (cell.activity != null && NovelDownloadManager.isTaskCompleted(cell.activity.getBookId())
                && chapter.payType == 10) {
            if (chapter.dataSource == DownloadStatus2.STATUS_YES_CHECK) {
                if (cell.dataSource != null) {
                    cell.dataSource.selectNeedPayItems();
                }
            } else if (chapter.dataSource == DownloadStatus2.STATUS_NO_CHECK) {
                if (cell.dataSource != null) {
                    cell.dataSource.updateParentStatus();
                }
            }
        }

        // Runs for every accepted tap so group and selection state reflect the new value; it is
        // skipped entirely when the cell has no dataSource.
        if (cell.dataSource != null) {
            cell.dataSource.updateGroupStatus(cell.chapter);
            cell.dataSource.refreshSelectionState();
        }
    }
}
