/*
 * On click, swaps an item view from its content to its container and clears the adapter's error.
 * It then marks loading as shown and styles the container icon, title text and button background
 * for the current theme.
 */
package app.reader.view.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;

public class RetryClickListener2 implements View.OnClickListener {
    public final ShiftPageAdapter reader;
    public final ItemViewHolder holder;
    public final ViewGroup parent;

    public RetryClickListener2(ShiftPageAdapter reader, ItemViewHolder holder, ViewGroup parent) {

        this.reader = reader;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Content is hidden both in the adapter's state and on the holder's own view.
        ShiftPageAdapter.setContentVisible(reader, false);
        holder.contentView.setVisibility(View.GONE);
        holder.container.setVisibility(View.VISIBLE);

        ShiftPageAdapter.clearError(reader);
        ShiftPageAdapter.setLoadingShown(reader, true);
        // The default dark theme selects the night icon, the ff999999 color and the night button
        // background; otherwise the light icon, ff666666 and the plain background.
        final boolean night = ReaderHelper.isDefaultDarkTheme();
        final int icon = night ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView) holder.container.findViewById(R.id.empty_icon)).setImageResource(icon);
        final int color = night ? R.color.ff999999 : R.color.ff666666;
        // Resources.getColor(int) resolves the color resource to the actual color value.
        holder.titleView.setTextColor(parent.getResources().getColor(color));
        final int background = night ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        holder.titleView.setBackgroundResource(background);
    }
}
