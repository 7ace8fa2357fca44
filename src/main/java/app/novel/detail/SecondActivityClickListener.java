/*
 * Click listener that re-runs the second activity's static handleDetailIntent for the activity it
 * holds.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class SecondActivityClickListener implements View.OnClickListener {
    public final DiscoveryNovelSecondActivity activity;

    public SecondActivityClickListener(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelSecondActivity activity = this.activity;
        // getIntent gives the intent that started the activity, or the last one passed to
        // setIntent.
        DiscoveryNovelSecondActivity.handleDetailIntent(activity, activity.getIntent());
    }
}
