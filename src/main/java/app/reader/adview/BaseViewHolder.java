/*
 * Base reader list holder that keeps the item view's Resources and a per-id child view cache,
 * leaving binding to subclasses.
 */
package app.reader.adview;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.PluginObject;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements PluginObject {
        
    public final SparseArray<View> views = new SparseArray<View>();
    public final Resources resources;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.resources = itemView.getResources();
    }

    /**
     * A null result is cached, but SparseArray.get also returns null for it, so the search repeats
     * next time; the cast to V is unchecked.
     */
    public <V extends View> V findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById( id );
            views.put(id, view);
        }
        return (V) view;
    }

    public abstract void bind(T data, int position);
}
