/*
 * Click handler for a tab host. It forwards the click to the host's external listener, if one is
 * set, and then flips the ascending flag.
 */
package app.reader.tabs;

import android.view.View;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabHost;

/**
 * 标签页点击监听器
 * 处理标签点击事件
 */
public class TabHostClickListener implements View.OnClickListener {
    public final ReaderPagerTabHost tabHost;

    public TabHostClickListener(ReaderPagerTabHost host) {
        this.tabHost = host;
    }

    @Override
    public void onClick(View v) {
        // 调用外部点击监听器
        if (ReaderPagerTabHost.getClickListener(tabHost) != null) {
            ReaderPagerTabHost.getClickListener(tabHost).onClick(v);
        }

        // 切换排序方式
        boolean currentSort = ReaderPagerTabHost.isAscending(tabHost);
        // The flip happens after the external listener runs, so that listener still sees the order
        // as it was before this click.
        ReaderPagerTabHost.setAscending(tabHost, !currentSort);
    }
}
