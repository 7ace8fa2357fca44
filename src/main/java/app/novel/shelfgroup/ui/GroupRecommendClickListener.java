/*
 * On click, the activity first handles the recommend action. The event is then logged through
 * CursorCloser.logEvent with the strings novel, click, group_detail and group_recommend and three
 * null arguments.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class GroupRecommendClickListener implements View.OnClickListener{

    public final NovelShelfGroupActivity activity;

    public GroupRecommendClickListener(NovelShelfGroupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupActivity.onRecommendClick(this.activity);
        CursorCloser.logEvent("novel",
                "click", "group_detail",
                "group_recommend", null, null, null);
    }
}
