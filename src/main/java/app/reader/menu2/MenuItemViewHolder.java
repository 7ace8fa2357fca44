/*
 * View holder with public slots for a menu row's item view, icon, title, subtitle and background;
 * every field starts null, and the constructor sets none of them.
 */
package app.reader.menu2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemViewHolder {
    public View itemView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public View backgroundView;

	public MenuItemViewHolder(ChapterListAdapter3 chapterListAdapter3, GroupClickListener adapter) {
	}
}
