/*
 * Holder for a row's primary and secondary text views; both start null until set.
 */
package app.reader.menu2;

import android.widget.TextView;

public class TextViewHolder {
    public TextView primaryText;
    public TextView secondaryText;
}
