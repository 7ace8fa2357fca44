/*
 * Keeps the items for an Android BaseAdapter and offers add, replace, remove and selection helpers
 * that call notifyDataSetChanged when they change the list or the selection, except clearQuietly.
 * The item list is final and changed in place, and getItems hands out that same list.
 * selectedPosition is -1 when nothing is selected and is reset to -1 by clear, clearQuietly and
 * replaceAll. Subclasses implement getView and can use the resource and visibility helpers.
 */
package com.hz.task.sdk.adapter.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class XListAdapter<T> extends BaseAdapter {

    protected int selectedPosition = -1;
    private final List<T> items = new ArrayList<>();
    private Context context;

    /**
     * Valid positions run from 0 to size minus one: with 3 items, 2 is valid while 3 and -1 are
     * not, so getItem returns null for them.
     */
    private boolean isValidPosition(int position) {
        boolean valid = position >= 0 && position <= items.size() - 1;
        return valid;
    }

    public void addAll(T[] items) {
        addAll(Arrays.asList(items));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only ever hides; passing false leaves the visibility as it was, just as showIf only ever
     * shows.
     */
    protected void hideIf(boolean hide, View view) {
        if (hide) {
            view.setVisibility(View.GONE);
        }
    }

    public void set(T item, int position) {
        if (isValidPosition(position)) {
            items.set(position, item);
            notifyDataSetChanged();
        }
    }

    public void add(T item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    protected int getColor(int id) {
        return context.getResources().getColor(id);
    }

    /**
     * An index equal to or above the size is ignored without a notify.
     */
    public void removeAt(int index) {
        if (items.size() > index) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    public int getSize() {
        return items.size();
    }

    protected Drawable getDrawable2(int id) {
        return context.getResources().getDrawable(id);
    }

    public void addAll(List<T> _items) {
        if (_items != null && !_items.isEmpty()) {
            this.items.addAll(_items);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return isValidPosition(position) ? items.get(position) : null;
    }

    protected void showIf(boolean show, View view) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Removes the first element equal to the item; an absent item causes no notify.
     */
    public void remove(T item) {
        if (items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored, but an empty list clears the adapter, whereas the array overload
     * ignores an empty array.
     */
    public void replaceAll(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    protected void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public XListAdapter(Context context, T[] items) {
        this.context = context;
        replaceAll(items);
    }

    public void replaceAll(T[] items) {
        if(items != null && items.length >  0) {
            replaceAll(Arrays.asList(items));
        }
    }

    public void removeAll(T[] items) {
        if(items != null && items.length >  0) {
            removeAll(Arrays.asList(items));
        }
    }

    /**
     * Nothing happens when more items are passed than the adapter holds: with 2 held, passing 3
     * removes none even if some match. Otherwise each passed element removes one equal element,
     * and the notify fires even if nothing matched.
     */
    public void removeAll(List<T> _items) {
        if (_items != null && _items.size() > 0) {
            if(items.size() >= _items.size()) {
                for (T object : _items) {
                    if (items.contains(object)) {
                        items.remove(object);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Changes made through the returned list do not call notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    public XListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Like clear, but without a notify, so the view keeps showing old rows until a later notify.
     */
    public void clearQuietly() {
        items.clear();
        selectedPosition = -1;
    }

    protected String getString(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Returns null when nothing is selected or the stored position lies outside the list.
     */
    public T getSelectedItem() {
        return getItem(selectedPosition);
    }

    /**
     * The position is stored unchecked, and returning the adapter allows chained calls.
     */
    public XListAdapter setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        return this;
    }

    public XListAdapter(Context context, List<T> items) {
        this.context = context;
        replaceAll(items);
    }
}
