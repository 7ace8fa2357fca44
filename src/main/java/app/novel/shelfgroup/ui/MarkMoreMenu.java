/*
 * Applies a loaded shelf-group list to NovelShelfGroupActivity. A non-empty list shows the content
 * view, hides the empty view and gives the list to the adapter. It also rebuilds the tabs from the
 * list and sets the multi-select mode. A null or empty list shows the empty state instead.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import java.util.List;

import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;

public class MarkMoreMenu extends ImageTask {
    public final NovelShelfGroupActivity activity;

    @Override
    public FutureHolder process(FutureHolder future) {
        Object[] results = future.getResults();
        try {
            // The first result must be the group list; a missing entry or a wrong type throws, the
            // exception is caught below, and the screen is left unchanged.
            List groupList = (List) results[0];
            if (groupList != null && groupList.size() > 0) {
                NovelShelfGroupActivity.getContentView(activity).setVisibility(View.VISIBLE);
                NovelShelfGroupActivity.getEmptyView(activity).setVisibility(View.GONE);
                NovelShelfGroupActivity.getAdapter(activity).setData(groupList);
                NovelShelfGroupActivity.getAdapter(activity).notifyDataSetChanged();
                NovelShelfGroupActivity.updateTabs(activity, NovelShelfGroupActivity.buildTabs(activity, groupList));
                boolean isMulti = false;
                // Multi-select turns on only with two or more selected groups; a null selection or
                // one with fewer groups turns it off.
                if (NovelShelfGroupActivity.getSelectedGroups(activity) != null && NovelShelfGroupActivity.getSelectedGroups(activity).size() >= 2) {
                    isMulti = true;
                }
                NovelShelfGroupActivity.setMultiSelect(activity, isMulti);
            } else {
                NovelShelfGroupActivity.showEmptyState(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No follow-up result is passed on.
        return null;
    }

    public MarkMoreMenu(NovelShelfGroupActivity activity) {
        super();
        this.activity = activity;
    }
}
