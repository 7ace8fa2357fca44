/*
 * Handles a retry click on the empty page: it swaps the loading view for the empty view and asks
 * the adapter to prepare a reload with loading shown and content hidden. It then restyles the
 * empty view's icon, the retry text colour and the retry button background for the dark or light
 * theme.
 */
package app.reader.view.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;

public class EmptyRetryListener implements View.OnClickListener {

    public final ShiftPageAdapter pageController;
    public final BottomBarHolder holder;
    public final ViewGroup parent;

    public EmptyRetryListener(ShiftPageAdapter pageController, BottomBarHolder holder, ViewGroup parent) {
        this.pageController = pageController;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        holder.loadingView.setVisibility(View.GONE);
        holder.emptyView.setVisibility(View.VISIBLE);
        ShiftPageAdapter.prepareReload(pageController);

        ShiftPageAdapter.setLoadingShown(pageController, true);
        ShiftPageAdapter.setContentVisible(pageController, false);

        // One dark-theme check drives all three resource choices below, so the icon, text and
        // button always match.
        boolean isNight = ReaderHelper.isDefaultDarkTheme();
        int iconRes = isNight ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView) holder.emptyView.findViewById(R.id.empty_icon)).setImageResource(iconRes);

        int textColorRes = isNight ? R.color.ff999999 : R.color.ff666666;
        ((TextView) holder.emptyView.findViewById(R.id.empty_btn_reload))
                .setTextColor(parent.getResources().getColor(textColorRes));

        int bgRes = isNight ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        holder.emptyView.findViewById(R.id.empty_btn_reload).setBackgroundResource(bgRes);
    }
}
