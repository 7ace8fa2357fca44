package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.task.TaskListener;
import com.example.novelaarmerge.R;

import app.imageloader.AppUtils2;
import app.reader.control.ReaderTouchHandler;

/**
 * Handles storage errors.
 * 存储错误监听器2
 */
public class StorageErrorListener2 implements TaskListener {
    /** 阅览窗口引用 */
    public final ZLAndroidWidget widget;
    /** 触摸处理器引用 */
    public final ReaderTouchHandler task;

    /**
     * 构造函数
     * @param widget 阅览窗口
     * @param task 触摸处理器
     */
    public StorageErrorListener2(ZLAndroidWidget widget, ReaderTouchHandler task) {
        this.widget = widget;
        this.task = task;
    }

    @Override
    public void onEvent(int eventType, Object[] data) {
        // 验证任务和数据
        if (task != null && data != null && data.length == 1) {
            // 检查是否为当前项
            int itemIndex = (Integer) data[0];
            // Acts only when data holds exactly one element, which must be an Integer equal to the
            // text view's open chapter. All other events are ignored.
            if (itemIndex == task.getChapterIndex()) {
                // 处理存储错误
                if (eventType == 4) {
                    // Only event type 4 shows the storage toast. Every matching event still resets
                    // and refreshes the widget.
                    AppUtils2.showToast(widget.getContext(), widget.getContext().getString(R.string.novel_common_no_sdcard));
                }
                widget.reset();
                widget.repaint();
            }
        }
    }
}
