/*
 * Forwards a click on the chapter detail header to the header's tab bar listener as onHeaderClick.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

public class ChapterHeaderClickListener2 implements View.OnClickListener {
    public final ChapterDetailHeaderView headerView;

    public ChapterHeaderClickListener2(ChapterDetailHeaderView view) {
        this.headerView = view;
    }

    @Override
    public void onClick(View v) {
        // If no tab bar listener is set, the click is ignored.
        if (ChapterDetailHeaderView.getTabBarListener(this.headerView) != null) {
            ChapterDetailHeaderView.getTabBarListener(this.headerView).onHeaderClick();
        }
    }
}
