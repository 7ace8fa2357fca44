/*
 * Scrolls the detail page's list so the stored position is selected, then invalidates the list so
 * it redraws with the new selection.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class SelectDetailItemTask implements Runnable {

  public final DiscoveryNovelDetailActivity activity;
  public final int position;

  public SelectDetailItemTask(DiscoveryNovelDetailActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void run() {
    DiscoveryNovelDetailActivity.getListView(activity).setSelection(position);
    DiscoveryNovelDetailActivity.getListView(activity).invalidate();
  }
}
