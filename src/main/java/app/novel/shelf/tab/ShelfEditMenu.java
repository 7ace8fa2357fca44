/*
 * Builds and shows a drop-down popup menu anchored to a view, with one row per TabIconState. The
 * constructor inflates the shadowed container, reads the sizes and text colour, and creates a
 * focusable, outside-touchable PopupWindow. Its content view forwards key events to
 * BackKeyListener. showAt rebuilds the rows from the items field, shows the popup under the
 * anchor, then moves it to a fixed offset from the anchor's screen position. Each row is a
 * LinearLayout with a state background chosen by its place in the list, an icon-and-text TextView,
 * an optional red dot and an optional divider.
 */
package app.novel.shelf.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.shelf.widget.ShadowLayout;
import com.example.novelaarmerge.R;

import java.util.List;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.support.AdTarget;
import app.ui.widget.setting.preference.display.NovelUtils;

public class ShelfEditMenu {
    /**
     * Menu entries; assign before showAt, which rebuilds the rows from this list. Null or empty
     * gives a menu with no rows.
     */
    public List<TabIconState> items;
    public PopupWindow popupWindow;
    public ShadowLayout shadowLayout;
    public ResultCallback shelfData;
    /**
     * Popup width in pixels, taken from the 168dp dimension.
     */
    public int menuWidth;
    /**
     * Height in pixels given to each row's TextView through its layout params.
     */
    public int itemHeight;
    public int textColor;
    public View anchorView;
    public LinearLayout container;
    public Context context;
    public Resources resources;

    @SuppressLint("PrivateResource")
    public ShelfEditMenu(View anchor) {
        // context must be set before initViews, which inflates with it. resources is read after
        // initViews because initViews does not use it.
        context = anchor.getContext();
        this.anchorView = anchor;
        initViews();
        resources = context.getResources();
        menuWidth = resources.getDimensionPixelSize(R.dimen.novel_dimens_168dp);
        itemHeight = resources.getDimensionPixelSize(R.dimen.novel_dimens_39dp);
        textColor = NovelUtils.getColor(R.color.GC1);
        // The shadow layout becomes the popup content, the height wraps the rows, and the last
        // argument makes the window focusable.
        popupWindow = new PopupWindow(shadowLayout, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        // A background drawable is set because PopupWindow on older Android versions only
        // dismisses on an outside touch when one is present.
        popupWindow.setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.novel_transparent)));
        popupWindow.setTouchable(true);
        popupWindow.getContentView().setOnKeyListener(new BackKeyListener(this));
    }


    /**
     * The row rebuild comes first, so each call shows the current items without duplicating rows.
     * The animation style and position are applied only if the popup actually came up.
     */
    public void showAt(int x, int y) {
        setItems(items);
        popupWindow.showAsDropDown(anchorView, x, y);
        if (popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.novel_shelf_popup_menu);
            updatePosition();
        }
    }

    /**
     * Places the popup 5dp right of the anchor's left edge and 3.5dp above its bottom, in screen
     * coordinates. For example, at density 3 an anchor at (100, 200) that is 40px tall gives x =
     * 15 + 100 = 115 and y = 200 + 40 - 11 = 229. The -1 values keep the current size.
     */
    public void updatePosition() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = resources.getDimensionPixelSize(R.dimen.novel_dimens_5dp) + location[0];
        int y = location[1] + anchorView.getHeight() - resources.getDimensionPixelSize(R.dimen.novel_dimens_3_5dp);
        // The popup is moved to that anchor-based point.
        popupWindow.update(x, y, -1, -1);
    }


    public final void initViews() {
        // Inflated with no parent so the layout can become the popup's content view.
        shadowLayout = (ShadowLayout) LayoutInflater.from(context).inflate(R.layout.novel_bookshelf_edit_menu_layout, null, false);
        container = shadowLayout.findViewById(R.id.shelf_edit_menu_layout_container);
    }


    /**
     * Clears the container and refills it. createItemView counts the items field rather than this
     * parameter, so both should be the same list, as showAt passes.
     */
    public final void setItems(List<TabIconState> items) {
        //clean
        container.removeAllViews();

        //create root view
        GradientDrawable curDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu);
        curDrawable.setColor(NovelUtils.getColor(R.color.GC13));
        container.setBackgroundDrawable(curDrawable);

        //add item
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // Gives -1 to the first row, 1 to the last and 0 between. With two items the rows
                // get -1 and 1. A single item gets -1, which createItemView ignores.
                int position = -1;
                if (i == 0) {
                    position = -1;
                } else if (i == items.size() - 1) {
                    position = 1;
                } else {
                    position = 0;
                }
                container.addView(createItemView(items.get(i), position));
            }
        }
    }

    @SuppressLint("PrivateResource")
    public final LinearLayout createItemView(final TabIconState item, int position) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        StateListDrawable selector;
        int count = items == null || items.isEmpty() ? 0 : items.size();
        // A one-item menu takes the whole-menu rounded background with no pressed state. Otherwise
        // a selector gets the first, last or middle pressed/normal pair.
        if (count == 1) {
            GradientDrawable curDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu);
            curDrawable.setColor(NovelUtils.getColor(R.color.GC13));
            linearLayout.setBackground(curDrawable);
        } else {
            selector = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_shelf_edit_menu_item_selector);
            if (position < 0) {
                GradientDrawable pressedDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu_first_item_pressed);
                pressedDrawable.setColor(NovelUtils.getColor(R.color.GC72));
                GradientDrawable normalDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu_first_item);
                normalDrawable.setColor(NovelUtils.getColor(R.color.GC13));
                // The pressed state is added before the empty state because StateListDrawable uses
                // the first matching entry, and the empty set matches any state.
                selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                selector.addState(new int[0], normalDrawable);
            } else if (position > 0) {
                GradientDrawable pressedDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item_pressed);
                pressedDrawable.setColor(NovelUtils.getColor(R.color.GC72));
                GradientDrawable normalDrawable = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item);
                normalDrawable.setColor(NovelUtils.getColor(R.color.GC13));
                selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                selector.addState(new int[0], normalDrawable);
            } else {
                // Middle rows have square corners, so plain colour drawables serve as the pressed
                // and normal backgrounds.
                selector.addState(new int[]{android.R.attr.state_pressed}, NovelUtils.getDrawable(R.color.GC72));
                selector.addState(new int[0], NovelUtils.getDrawable(R.color.GC13));
            }
            linearLayout.setBackground(selector);
        }

        // The value is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid being
        // scaled a second time.
        float textSize = resources.getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        //内容左边距
        int padingLeft = resources.getDimensionPixelSize(R.dimen.novel_dimens_6dp);
        //内容右边距
        int paddingRight = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);
        //文字和图标的距离
        int iconPadding = resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);

        TextView text = new TextView(context);
        text.setText(item.tag);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_transparent));
        text.setPadding(padingLeft, 0, paddingRight, 0);
        // The enabled state follows item.animate, so a false value draws the text in its disabled
        // look.
        text.setEnabled(item.animate);
        if (item.getDrawable() != null) {
            Drawable iconDrawable = item.getDrawable();
            if (iconDrawable != null) {
                // Bounds are set because setCompoundDrawables, unlike its WithIntrinsicBounds
                // variant, draws using the drawable's existing bounds.
                iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            }
            text.setCompoundDrawables(item.getDrawable(), null, null, null);
            text.setCompoundDrawablePadding(iconPadding);
        }
        text.setTextColor(textColor);
        // Each row gets its own listener carrying this menu and the row's item.
        linearLayout.setOnClickListener(new ShelfMenuItemClickListener(ShelfEditMenu.this, item));
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        //文字的左边距
        int paddingStart = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
        params.leftMargin = paddingStart;
        linearLayout.addView(text, params);
        //动态条目红点
        if (item.hasRedPoint) {
            // The dot appears until the one-time flag keyed by the item's iconSource is true. This
            // method only reads that flag.
            boolean clicked = UbcUtils.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).
                    getBoolean("shelf_menu_item_red_point_clicked_" + item.iconSource.toString(), false);
            if (!clicked) {
                BadgeView redPoint = AdTarget.createBadgeView(context, BadgeView.BadgeMode.DOT, 5, 10, 0, 0);
                redPoint.setId(R.id.novel_menu_item_red_point);
                redPoint.attachTo(text, linearLayout, BadgeView.Style.ICON_SMALL_TXT_NORMAL);
            }
        }
        int size = items == null || items.isEmpty() ? 0 : items.size();
        // Compares the item's own position field with the last index, not the loop index, so
        // positions must follow list order. With three items, positions 0 and 1 get a 1px divider
        // and 2 does not.
        if (item.position != size - 1) {
            View line = new View(context);
            line.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
            linearLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return linearLayout;
    }
}
