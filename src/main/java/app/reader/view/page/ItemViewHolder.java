/*
 * Plain holder of one list item's views whose fields start null; the constructor keeps nothing
 * from the adapter it is given.
 */
package app.reader.view.page;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简介：文档列表底部视图——ViewHolder
 */
public class ItemViewHolder {
    public LinearLayout container; // 父布局
    public LinearLayout contentView; // 内容布局
    public ImageView icon; // 图标
    public TextView titleView; // 文档标题

    public ItemViewHolder(ShiftPageAdapter adapter) {}
}
