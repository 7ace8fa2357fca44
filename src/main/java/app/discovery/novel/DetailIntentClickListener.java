/*
 * Re-handles the detail activity's own launching intent on click by passing the activity and its
 * current intent to the activity's static intent handler.
 */
package app.discovery.novel;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailIntentClickListener implements View.OnClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailIntentClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DiscoveryNovelDetailActivity.handleDetailIntent(this.activity, this.activity.getIntent());
    }
}
