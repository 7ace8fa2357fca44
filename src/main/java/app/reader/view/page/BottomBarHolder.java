/*
 * Plain holder of bottom-bar views whose fields start null; the constructor keeps nothing from the
 * adapter.
 */
package app.reader.view.page;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简介：文档列表底部视图——ViewHolder
 */
public class BottomBarHolder {
    public LinearLayout emptyView; // 空布局
    public TextView messageText; // 消息文本
    public LinearLayout loadingView; // 加载布局

    public BottomBarHolder(ShiftPageAdapter adapter) {}
}
