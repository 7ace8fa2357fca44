/*
 * Extends the base menu with a vertical container, built in code and set as the menu's content.
 * The container holds a horizontal primary list, a one-pixel divider and a horizontal secondary
 * list; the divider and the secondary list start hidden. A header can sit at the top of the
 * container. A theme change recolours the divider before the base class restyles the rest, and the
 * menu counts as paged only when it holds more than one group.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;

import java.util.List;

import novel.ui.menu.popup.ThemeMode;
import app.pullrefresh.interpolator.api.InterpolatorCallback;

public class MainMenuView extends BaseMenuView {

    public View divider;
    public LinearLayout container;
    public RecyclerView primaryList;
    public RecyclerView secondaryList;
    public View header;
    public List<List<Object>> groups;

    public MainMenuView(Context context) {
        this(context, null);
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inner container and both lists are created with the context only.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        // Both lists scroll horizontally and fill the width, taking their height from their
        // content.
        primaryList = new RecyclerView(context);
        primaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(primaryList, primaryParams);

        divider = new View(context);
        divider.setVisibility(GONE);
        // The divider is one pixel tall and inset on both sides by the main_menu_divider_margin
        // dimension.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = dividerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.main_menu_divider_margin);
        container.addView(divider, dividerParams);

        secondaryList = new RecyclerView(context);
        secondaryList.setVisibility(GONE);
        secondaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(secondaryList, secondaryParams);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setContentView inserts the container at index 0 of the base menu's content strip.
        setContentView(container, containerParams);
    }

    /**
     * Setting the same header again does nothing. Any previous header is removed before the new
     * one goes in at index 0, above the primary list, and null only clears it.
     */
    private void setHeader(View header) {
        if (header == this.header) {
            return;
        }
        if (this.header != null) {
            container.removeView(this.header);
        }
        this.header = header;
        if (this.header != null) {
            try {
                container.addView(this.header, 0);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean isPaged() {
        // One group gives false and two give true; null groups also give false, whereas the base
        // class always returns true.
        return groups != null && groups.size() > 1;
    }

    public void setThemeConfig(InterpolatorCallback themeConfig) {
    }

    @Override
    public void setThemeMode(ThemeMode mode) {
        // 分割线
        int id = ThemeMode.DARK.equals(mode) ? R.color.common_menu_split_line_night_dark : R.color.common_menu_share_split_line_day;
        // DARK selects the night colour and every other mode the day colour. The divider is
        // coloured first, so it changes even for modes the base method ignores.
        divider.setBackgroundColor(NovelUtils.getColor(id));
        super.setThemeMode(mode);
    }
}
