/*
 * Consumes every long press by returning true, so the view's default long-click handling never
 * runs.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailLongClickListener implements View.OnLongClickListener {
    public DetailLongClickListener(DiscoveryNovelDetailActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
