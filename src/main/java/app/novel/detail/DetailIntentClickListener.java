/*
 * Click handler that runs the detail activity's intent handling again on the intent the activity
 * was started with, passing both through the activity's static helper.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailIntentClickListener implements View.OnClickListener {

    public final DiscoveryNovelDetailActivity activity;

    public DetailIntentClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelDetailActivity.handleDetailIntent(activity, activity.getIntent());
    }
}
