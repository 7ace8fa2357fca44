/*
 * Long-click listener that swallows every long press.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class ActivityLongClickListener implements View.OnLongClickListener {
    public ActivityLongClickListener(DiscoveryNovelPersonalActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        // True marks the press handled, so no context menu or click follows it.
        return true;
    }
}
