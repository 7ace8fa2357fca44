/*
 * Click handler for a chapter row's status text that asks the activity to start payment, but only
 * for a VIP chapter (payType 2) that is neither locked nor downloaded, and not when the cell's
 * dataSource section is on page 1.
 */
package app.novel.download.chapter.cell;

import android.view.View;

import app.novel.download.DownloadStatus2;

/**
 * VIP专享章节的状态文字点击
 */

public class VipChapterClickListener implements View.OnClickListener {

    public final DownloadChapterCell cell;

    public VipChapterClickListener(DownloadChapterCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (cell.chapter.payType != 2
                || cell.chapter.dataSource == DownloadStatus2.STATUS_CANT_NOT_CHECK
                || cell.chapter.dataSource == DownloadStatus2.STATUS_DOWNLOADED) {
            return;
        }

        if (cell.dataSource != null && cell.dataSource.section != null && cell.dataSource.section.page == 1) {
            return;
        }

        if (cell.activity != null) {
            cell.activity.onPayStarted();
        }
    }
}
