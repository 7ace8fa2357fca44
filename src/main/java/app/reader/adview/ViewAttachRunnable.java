/*
 * Posted by BookRecommendViewHolder.bind; when run, makes the given view the only child of the
 * holder's item view.
 */
package app.reader.adview;

import android.view.View;
import android.view.ViewGroup;

public class ViewAttachRunnable implements Runnable {

    public final BookRecommendViewHolder holder;
    public final View view;

    public ViewAttachRunnable(BookRecommendViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        ((ViewGroup) holder.itemView).removeAllViews();
        ((ViewGroup) holder.itemView).addView(this.view);
    }

}
