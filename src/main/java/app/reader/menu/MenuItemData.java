/*
 * Plain data holder for one menu entry: id, title, enabled flag, and normal and selected icons.
 * The icons are given either as resource ids or as drawables, depending on the constructor used.
 */
package app.reader.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MenuItemData {
    public Context context;
    /**
     * Zero means no resource id was given; both drawable constructors leave the id at zero.
     */
    public int iconResId = 0;
    public Drawable icon;
    public boolean enabled = true;
    public int selectedResId = 0;
    public Drawable selectedIcon;
    public int menuId;
    public CharSequence title;

    public MenuItemData(Context context, int menuId, CharSequence title, int iconResId, int selectedResId) {
        this.context = context;
        this.menuId = menuId;
        this.title = title;
        this.iconResId = iconResId;
        this.selectedResId = selectedResId;
    }

    public MenuItemData(Context context, int menuId, CharSequence title, Drawable icon, Drawable selectedIcon) {
        this.context = context;
        this.menuId = menuId;
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    /**
     * Leaves both icon forms unset: resource ids stay zero and drawables stay null.
     */
    public MenuItemData(Context context, int menuId, CharSequence title) {
        this.context = context;
        this.menuId = menuId;
        this.title = title;
    }
}
