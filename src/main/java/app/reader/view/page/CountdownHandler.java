/*
 * Drives a once-a-second countdown shown on the adapter's empty view. Each message 1 writes the
 * count from ReaderHelper.readCount into the reload button text. It then either queues the next
 * tick and lowers the count, or, when the count is used up, loads the current page's chapter
 * through the shared read controller and refreshes the pages. The adapter is held weakly, so ticks
 * stop once it is gone.
 */
package app.reader.view.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;

/**
 * 简介：UIHandler异步任务（文档视图适配器）定义——倒计时提示
 */
public class CountdownHandler extends Handler {

    /**
     * Weak so that a queued delayed message does not keep the adapter alive; handleMessage returns
     * once it is cleared.
     */
    public WeakReference<ShiftPageAdapter> activityRef; // 文档视图适配器

    public CountdownHandler(ShiftPageAdapter activity) {
        activityRef = new WeakReference<ShiftPageAdapter>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null) {
            ShiftPageAdapter adapter = activityRef.get();
            if (adapter == null) {return;}
            switch (msg.what) {
                case 1:
                    if (ShiftPageAdapter.getEmptyView(adapter) != null) {
                        String tipText;
                        TextView tv = (TextView) ShiftPageAdapter.getEmptyView(adapter).findViewById(R.id.empty_btn_reload);
                        tipText = ReaderHelper.sourceTag;
                        // The count is formatted in only when the template has a %s slot, and a
                        // negative count shows as 0.
                        if (!TextUtils.isEmpty(tipText) && tipText.contains("%s")) {
                            tipText = String.format(tipText, ReaderHelper.readCount <= 0 ? 0 : ReaderHelper.readCount);
                        }
                        tv.setText(tipText);
                    }
                    boolean hasRemaining = ReaderHelper.readCount > 0;
                    int remaining = 0;
                    // Any queued tick is removed first, so this one replaces it rather than adding
                    // a second.
                    ShiftPageAdapter.getHandler(adapter).removeMessages(1);
                    if (hasRemaining) {
                        ShiftPageAdapter.getHandler(adapter).sendEmptyMessageDelayed(1, 1000);
                        // A count of 3 shows 3, queues the next tick and stores 2; a count of 1
                        // stores 0, so the following tick loads the chapter.
                        remaining = ReaderHelper.readCount - 1;
                    } else {
                        ///加载内容
                        ReadController controller = (ReadController) ReaderBridge.instance;
                        PageData pageItem = adapter.getItem(ShiftPageAdapter.getCurrentPosition(adapter));
                        if (controller != null && pageItem != null) {controller.loadChapter(pageItem.chapterIndex);}
                        ShiftPageAdapter.setPendingItem(adapter, null);
                        adapter.notifyPagesChanged();
                    }
                    // When no tick is queued, the count is reset to 0.
                    ReaderHelper.readCount = remaining;
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
