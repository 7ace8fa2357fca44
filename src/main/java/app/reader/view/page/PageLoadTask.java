package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.model.PageData;

/**
 * Builds the page bitmaps of a page item.
 * 执行页面加载任务，构建页面位图
 */
public class PageLoadTask extends PageAnimationBase {
    /** ZLAndroidWidget引用 */
    public ZLAndroidWidget widget;
    /** 页面项 */
    public PageData page;
    /** 任务处理器 */
    public PageListener listener;

  
    /**
     * 构造函数
     * @param cache 页面缓存
     * @param widget 阅览窗口
     * @param item 页面项
     * @param listener 任务处理器
     */
    public PageLoadTask(PageCache cache, ZLAndroidWidget widget, PageData item, PageListener listener) {
        // The animation base gets no second argument. This task only builds page bitmaps.
        super(cache, null);
        this.widget = widget;
        this.page = item;
        this.listener = listener;
    }

    @Override
    public void start() {
        // 验证控件和状态
        if (widget != null && !running) {
            try {
                // 构建位图
                widget.buildPageBitmaps(page);
            } catch (OutOfMemoryError ignored) {
                // 处理内存不足
                if (listener != null) {
                    listener.onHide();
                }
            }
        }
        // running is set even when the widget is null or building fails, so a later start does
        // nothing.
        running = true;
    }

    /**
     * Speed has no meaning here: setSpeed is ignored and getSpeed always returns 0.
     */
    @Override
    public void setSpeed(int speed) {
        // 禁用速度设置
    }

    @Override
    public int getSpeed() {
        // 返回0速度
        return 0;
    }
}
