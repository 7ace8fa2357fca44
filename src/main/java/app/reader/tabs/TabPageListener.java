/*
 * Keeps a two-tab pager header in step with the ViewPager. On selection it sets the host's current
 * tab and forwards the event to the host's external page listener. It then bolds and colors the
 * chosen tab, dims the other, and sets a sort icon that depends on the ascending flag.
 * Scroll-state changes are only forwarded, and scroll offsets are ignored.
 */
package app.reader.tabs;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabHost;
import com.example.novelaarmerge.R;

import java.util.List;

import app.reader.menu.ReaderHelper;
import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * 标签页滚动监听器
 * 处理标签页变化和视觉反馈
 */
public class TabPageListener implements ViewPager.OnPageChangeListener {
    public final ReaderPagerTabHost tabHost;

    public TabPageListener(ReaderPagerTabHost host) {
        this.tabHost = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 更新当前选中的标签
        tabHost.setCurrentTab(position);

        // 调用外部监听器
        if (ReaderPagerTabHost.getPageChangeListener(tabHost) != null) {
            ReaderPagerTabHost.getPageChangeListener(tabHost).onPageSelected(position);
        }

        // 更新标签视觉状态
        List<TextView> textViews = ReaderPagerTabHost.getTabStrip(tabHost).getTextViews();
        // Styling needs both of the first two tab text views; with fewer, only the tab switch and
        // forwarding take effect.
        if (textViews == null || textViews.size() < 2) return;

        TextView tab1 = textViews.get(0);
        TextView tab2 = textViews.get(1);

        Drawable sortIcon;
        // Positions 0 and 1 differ only in which tab is active and which icon pair is chosen. For
        // example, position 1 with ascending true loads "novel_chapter_sort_n".
        if (position == 0) {
            // 当前选中第一个标签
            updateTabStyle(tab1, tab2,
                    Typeface.defaultFromStyle(Typeface.BOLD),
                    Typeface.defaultFromStyle(Typeface.NORMAL)
            );
            sortIcon = ReaderHelper.getNovelDrawable(
                    ReaderPagerTabHost.isAscending(tabHost)
                            ? "novel_chapter_sort_icon"
                            : "novel_chapter_sort_inverse_icon"
            );
        } else if (position == 1) {
            // 当前选中第二个标签
            updateTabStyle(tab2, tab1,
                    Typeface.defaultFromStyle(Typeface.BOLD),
                    Typeface.defaultFromStyle(Typeface.NORMAL)
            );
            sortIcon = ReaderHelper.getNovelDrawable(
                    ReaderPagerTabHost.isAscending(tabHost)
                            ? "novel_chapter_sort_n"
                            : "novel_chapter_sort_inverse"
            );
        } else {
            // Any position above 1 leaves the fonts, colors and icon unchanged.
            return;
        }

        // 排序图标始终显示在第一个标签上
        tab1.setCompoundDrawablesWithIntrinsicBounds(null, null, sortIcon, null);
    }

    /**
     * 更新标签样式
     */
    private void updateTabStyle(TextView activeTab, TextView inactiveTab,
                                Typeface activeFont, Typeface inactiveFont) {
        // 更新字体
        activeTab.setTypeface(activeFont);
        // The caller decides which view is active, so one helper serves both tab orders.
        inactiveTab.setTypeface(inactiveFont);

        // 更新文本颜色
        activeTab.setTextColor(NovelUtils.getColor(R.color.NC1));
        // The active tab gets NC1 and the inactive tab gets GC1, and colors are resolved on every
        // selection.
        inactiveTab.setTextColor(NovelUtils.getColor(R.color.GC1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 调用外部监听器
        if (ReaderPagerTabHost.getPageChangeListener(tabHost) != null) {
            // Scroll-state changes touch no styling here and are passed through unchanged.
            ReaderPagerTabHost.getPageChangeListener(tabHost).onPageScrollStateChanged(state);
        }
    }
}
