/*
 * Swaps a holder's content view for its empty-state container and styles that container for the
 * current theme. It acts only while the content is visible. It updates the adapter's flags through
 * static helpers, then picks the icon, text color and title background for night or day mode.
 */
package app.reader.view.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;

public class ShowEmptyStateTask implements Runnable {
    public final ShiftPageAdapter stateController;
    public final ItemViewHolder holder;
    public final ViewGroup parentView;

    public ShowEmptyStateTask(ShiftPageAdapter stateController, ItemViewHolder holder, ViewGroup parentView) {
        this.stateController = stateController;
        this.holder = holder;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        // 内容可见时切换为空状态视图
        if (holder.contentView.getVisibility() == View.VISIBLE) {
            ShiftPageAdapter.setContentVisible(stateController, false);
            holder.contentView.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            ShiftPageAdapter.showEmptyView(stateController);
            ShiftPageAdapter.setLoadingShown(stateController, true);
            // 根据主题设置空状态样式
            boolean isNightMode = ReaderHelper.isDefaultDarkTheme();
            // The theme is checked once, and that result drives all three style choices below.
            int iconResId = isNightMode ?
                    R.drawable.bdreader_no_wifi_night :
                    R.drawable.bdreader_no_wifi_light;
            ((ImageView) holder.container.findViewById(R.id.empty_icon))
                    .setImageResource(iconResId);

            // 设置文本颜色
            int textColorResId = isNightMode ?
                    R.color.ff999999 :
                    R.color.ff666666;
            holder.titleView.setTextColor(parentView.getResources().getColor(textColorResId));

            // 设置重试按钮样式
            int btnBgResId = isNightMode ?
                    R.drawable.bdreader_retry_button_background_night :
                    R.drawable.bdreader_retry_button_background;
            holder.titleView.setBackgroundResource(btnBgResId);
        }
    }
}
