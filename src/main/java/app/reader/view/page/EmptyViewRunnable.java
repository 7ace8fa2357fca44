/*
 * When the listener's adapter reports that it is stopped, the item's content layout is swapped for
 * the empty layout, and the adapter is marked as content hidden and loading shown. The no-network
 * icon, the title color and the title background are then set for the day or night theme.
 */
package app.reader.view.page;

import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;

/**
 * 简介：UIHandler异步任务（阅读页面监听）定义——空内容加载
 */
public class EmptyViewRunnable implements Runnable {
    public final LoadingRefreshListener listener;

    public EmptyViewRunnable(LoadingRefreshListener listener) {this.listener = listener;}

    @Override
    public void run() {
        // The check runs when the runnable executes, not when it is posted.
        if (ShiftPageAdapter.isStopped(listener.adapter)) {
            //展示空布局
            listener.holder.contentView.setVisibility(View.GONE);
            ShiftPageAdapter.setContentVisible(listener.adapter, false);
            listener.holder.container.setVisibility(View.VISIBLE);
            ShiftPageAdapter.showEmptyView(listener.adapter);
            ShiftPageAdapter.setLoadingShown(listener.adapter, true);
            //空布局图片
            boolean isNight = ReaderHelper.isDefaultDarkTheme();
            int imageResId = isNight ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ImageView icon = (ImageView) listener.holder.container.findViewById(R.id.empty_icon);
            icon.setImageResource(imageResId);
            //标题文本颜色
            int textColor = isNight ? R.color.ff999999 : R.color.ff666666;
            listener.holder.titleView.setTextColor(listener.parent.getResources().getColor(textColor));
            // 背景色
            int colorResId = isNight ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            listener.holder.titleView.setBackgroundResource(colorResId);
        }
    }
}
