package app.reader.view.page;

import android.view.View;
import android.view.ViewGroup;

import app.browser.kernel.ReaderUtils;
import app.reader.control.ReadController;
import app.reader.model.PageData;

/**
 * Handles click events on loading refresh buttons.
 * 加载中刷新按钮监听器
 */
public class LoadingRefreshListener implements View.OnClickListener {
    /** 页面缓存适配器引用 */
    public final ShiftPageAdapter adapter;
    /** 项视图持有者 */
    public final ItemViewHolder holder;
    /** 阅读控制器引用 */
    public final ReadController controller;
    /** 页面项 */
    public final PageData page;
    /** 父ViewGroup */
    public final ViewGroup parent;

    /**
     * 构造函数
     * @param adapter 适配器
     * @param holder 项视图持有者
     * @param controller 阅读控制器
     * @param page 页面项
     * @param group 父ViewGroup
     */
    public LoadingRefreshListener(ShiftPageAdapter adapter, ItemViewHolder holder, ReadController controller, PageData page, ViewGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.controller = controller;
        this.page = page;
        this.parent = group;
    }

    /**
     * Handles on click event.
     * @param view View instance
     */
    @Override
    public void onClick(View view) {
        // 隐藏加载视图
        holder.container.setVisibility(View.GONE);
        // The loading container and the adapter's loading flag are changed together, and the
        // content view the same way, so the views and the adapter state agree.
        ShiftPageAdapter.setLoadingShown(adapter, false);
        // 显示内容视图
        holder.contentView.setVisibility(View.VISIBLE);
        ShiftPageAdapter.setContentVisible(adapter, true);
        // 重新加载章节
        if (controller != null) {
            // A null controller skips only the reload. The stat is still sent and the
            // EmptyViewRunnable is still posted for 5000 ms later.
            controller.loadChapter(page.chapterIndex);
        }
        // 报告统计
        ReaderUtils.sendNovelStat("", "click", "reader_loading", "reader_loading_refresh", "");
        // 5秒后执行后续任务
        view.postDelayed(new EmptyViewRunnable(this), 5000L);
    }
}
