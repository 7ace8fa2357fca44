/*
 * Plain description of one tab; TabHostBuilder reads tag, fragmentClass and clickListener, sets
 * checked, and passes the whole item to the tab view factory.
 */
package tabhost;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.base.fragment.ReaderBaseFragment;

public class TabItemInfo {
    public int iconResId;
    public int layoutResId;
    public String title;
    public Drawable selectedIcon;
    public Drawable unselectedIcon;
    public String tag;
    public Drawable pressedIcon;
    public int paddingTop;
    public int contentResId;
    public int selectedIconResId;
    public int normalColor;
    public int checkedColor;
    public int gravity;
    public int width;
    public int height;
    public int backgroundColor;
    public Drawable disabledIcon;
    public Class<? extends ReaderBaseFragment> fragmentClass;
    /**
     * TabHostBuilder sets this on the item it picks as the initial tab.
     */
    public boolean checked = false;
    public boolean enabled = false;
    public View.OnClickListener clickListener;
}
