/*
 * Configures the novel home activity for a tab picked by a string tag. For each known tag it sets
 * title bar visibility, colors, title or style, and hides a divider. Most tabs also send a click
 * statistic. The shelf tab also swaps in the shelf fragment and refreshes it, and the person tab
 * hides the title bar and opens the personal page. All state is read and written through the
 * activity's static accessors.
 */
package app.novel.detail;

import android.view.View;

import app.novel.discovery.model.CallType;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;
import app.ad.inner.widget.novel.reader.CursorCloser;
import novel.base.lib.support.ui.res.ResourceHelper;

public class HomeTabRouter {
    /**
     * The home activity whose title bar, fragments and statistics every branch acts on; it is set
     * once in the constructor.
     */
    public final NovelHomeActivity activity;

    public HomeTabRouter(NovelHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The tag must be non-null, because a switch on a null String throws NullPointerException. A
     * tag that matches no case leaves the activity unchanged.
     */
    public void selectTab(String tag) {
        switch (tag) {
            case "shelf": {
                activity.setShowTitleBar(true);
                // Only the shelf tab switches fragments here; the other tabs change only the title
                // bar, the status bar or the page shown.
                activity.switchFragment(NovelHomeActivity.getShelfFragment(activity), false);
                // The title bar may be null. The title and divider updates are then skipped, but
                // the fragment switch, statistic and refresh still run.
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    // The title is stored on the activity and then read back from it, so the bar
                    // shows the value the activity now holds.
                    NovelHomeActivity.setPageTitle(activity, "书架");
                    NovelHomeActivity.getTitleBar(activity).setTitle(NovelHomeActivity.getPageTitle(activity));
                    // The divider position is always TOP here.
                    CallType position = CallType.TOP;
                    // The value is compared with itself, so this test is always true and only the
                    // top divider is hidden.
                    if (position == position) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                // The fourth argument names the tab for the statistic: shelf, book_store, free,
                // selected for recom, and novel_personal for person.
                CursorCloser.sendClickStat(NovelHomeActivity.STAT_SOURCE, "click",
                        "shelf", "shelf", null, null, null);
                // Refreshes the shelf contents after the fragment switch, then tells the activity
                // the shelf tab is selected.
                activity.refreshShelf();
                NovelHomeActivity.onShelfSelected(activity);
                break;
            }
            case "book_store": {
                activity.setShowTitleBar(true);
                // Unlike shelf, this tab and the ones after it set the GC86 background and a
                // transparent status bar. No fragment is switched.
                activity.setTitleBarBackgroundColor(ResourceHelper.getColor(R.color.GC86));
                activity.setStatusBarColor(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    NovelHomeActivity.setPageTitle(activity, "免费书城");
                    NovelHomeActivity.getTitleBar(activity).setTitle(NovelHomeActivity.getPageTitle(activity));
                    // Applies the style the activity currently holds after setting the title.
                    NovelHomeActivity.getTitleBar(activity).setStyle(NovelHomeActivity.getTitleBarStyle(activity));
                    CallType position = CallType.TOP;
                    if (position == position) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                CursorCloser.sendClickStat(NovelHomeActivity.STAT_SOURCE, "click",
                        "shelf", "book_store", null, null, null);
                break;
            }
            // Like free and recom, but it sends no click statistic.
            case "vip": {
                activity.setShowTitleBar(true);
                activity.setTitleBarBackgroundColor(ResourceHelper.getColor(R.color.GC86));
                activity.setStatusBarColor(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    // No title is set here, so the bar keeps whatever title it showed before.
                    NovelHomeActivity.getTitleBar(activity).setStyle(NovelHomeActivity.getTitleBarStyle(activity));
                    CallType position = CallType.TOP;
                    if (position == position) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                break;
            }
            case "free": {
                activity.setShowTitleBar(true);
                activity.setTitleBarBackgroundColor(ResourceHelper.getColor(R.color.GC86));
                activity.setStatusBarColor(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    NovelHomeActivity.getTitleBar(activity).setStyle(NovelHomeActivity.getTitleBarStyle(activity));
                    CallType position = CallType.TOP;
                    if (position == position) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                CursorCloser.sendClickStat(NovelHomeActivity.STAT_SOURCE, "click",
                        "shelf", "free", null, null, null);
                break;
            }
            case "recom": {
                activity.setShowTitleBar(true);
                activity.setTitleBarBackgroundColor(ResourceHelper.getColor(R.color.GC86));
                activity.setStatusBarColor(R.color.novel_color_transparent);
                if (NovelHomeActivity.getTitleBar(activity) != null) {
                    NovelHomeActivity.getTitleBar(activity).setStyle(NovelHomeActivity.getTitleBarStyle(activity));
                    CallType position = CallType.TOP;
                    if (position == position) {
                        NovelHomeActivity.getTitleBar(activity).setTopDividerVisibility(View.GONE);
                    } else {
                        NovelHomeActivity.getTitleBar(activity).setBottomDividerVisibility(View.GONE);
                    }
                }
                CursorCloser.sendClickStat(NovelHomeActivity.STAT_SOURCE, "click",
                        "shelf", "selected", null, null, null);
                break;
            }
            case "person": {
                // The title bar is hidden, yet its colors are still set, so they are in place if a
                // later tab shows it again.
                activity.setShowTitleBar(false);
                activity.setTitleBarBackgroundColor(ResourceHelper.getColor(R.color.GC86));
                activity.setStatusBarColor(R.color.novel_color_transparent);
                CursorCloser.sendClickStat(NovelHomeActivity.STAT_SOURCE, "click",
                        "shelf", "novel_personal", null, null, null);
                // The statistic is sent before the personal page opens.
                NovelHomeActivity.openPersonalPage(activity);
                break;
            }
        }
    }
}
