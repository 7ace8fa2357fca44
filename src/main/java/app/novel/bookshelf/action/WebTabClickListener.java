/*
 * Click listener that reloads the web tab's page, but only while the network is connected.
 */
package app.novel.bookshelf.action;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import app.core.novel.feature.task.base.NovelUtils;

public class WebTabClickListener implements View.OnClickListener {

    public final NovelWebTab tab;

    public WebTabClickListener(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        Context context = tab.context;
        // Connectivity is checked on each click; an offline click does nothing.
        if (NovelUtils.isNetworkConnected()) {
            tab.reloadPage();
        }
    }
}
