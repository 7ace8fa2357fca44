/*
 * Swallows long clicks on the view it is attached to.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class ConsumeLongClickListener implements View.OnLongClickListener {

    public ConsumeLongClickListener(DiscoveryNovelSecondActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long click as handled, so no default long-press action follows.
        return true;
    }
}
