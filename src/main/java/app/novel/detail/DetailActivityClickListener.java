/*
 * Click listener that passes the detail activity it holds to that activity's static onViewClicked
 * on every click, whatever view was clicked.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailActivityClickListener implements View.OnClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailActivityClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelDetailActivity.onViewClicked(activity);
    }
}
