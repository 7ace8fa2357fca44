/*
 * A popup-type menu item. Both constructors pass their arguments to MenuItemData and then set
 * menuId to 4. setMessage stores nothing, so getText returns the text field, which stays empty
 * unless it is assigned directly.
 */
package app.reader.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MenuItemPopupView extends MenuItemData {
    public String text = "";

    public MenuItemPopupView(Context context, int id, CharSequence message) {
        super(context, id, message);
        this.menuId = 4;
    }

    public MenuItemPopupView(Context context, int id, CharSequence message, Drawable imgNormal, Drawable imgPressed) {
        super(context, id, message, imgNormal, imgPressed);
        this.menuId = 4;
    }

    public void setMessage(CharSequence message) {
    }

    public String getText() {
        return this.text;
    }
}
