/*
 * Default toast colours, white text on a grey background, held in public mutable fields.
 */
package app.novel.toast;

import android.graphics.Color;

public class ToastColors {
    public int textColor = Color.parseColor("#FFFFFF");
    public int backgroundColor = Color.parseColor("#666666");
}
