/*
 * Click listener that, on any click of its view, calls the write-comment activity's static
 * openWriteComment with the activity it was constructed with.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class WriteCommentClickListener implements View.OnClickListener {
    public final DiscoveryNovelWriteCommentActivity activity;

    public WriteCommentClickListener(DiscoveryNovelWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        DiscoveryNovelWriteCommentActivity.openWriteComment(this.activity);
    }
}
