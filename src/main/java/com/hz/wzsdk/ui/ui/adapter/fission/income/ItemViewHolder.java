package com.hz.wzsdk.ui.ui.adapter.fission.income;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one inflated item layout. The holder is stored as the item view's tag, so a
 * reused convertView can hand it back.
 */
public class ItemViewHolder {
    private int position;
    private View itemView;
    private final SparseArray<View> views;

    private ItemViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        // attachToRoot is false, so the parent's layout params are used without adding the view to
        // parent here.
        itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        // get() casts this tag back when a convertView is reused, so the item view's tag must stay
        // this holder.
        itemView.setTag(this);
    }

    /**
     * A null convertView inflates a new holder for position. Otherwise the holder in its tag is
     * returned unchanged, still keeping the position it was created with.
     */
    public static ItemViewHolder get(Context context, View convertView, ViewGroup parent,
                                     int layoutRes, int position) {
        if (convertView == null) {
            synchronized (ItemViewHolder.class) {
                if (convertView == null) {
                    return new ItemViewHolder(context, parent, layoutRes, position);
                }
            }
        }
        return (ItemViewHolder) convertView.getTag();
    }

    /**
     * 返回位置
     *
     * @return 位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 中划线
     *
     * @param textView 文本视图
     */
    public void strikeThrough(TextView textView) {
        //中划线
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * 获取View
     *
     * @param viewId 控件Id
     * @return View
     */
    public <T extends View> T getView(int viewId, boolean strikeThrough) {
        // Strike-through is applied only when the view is first found. A view already cached keeps
        // whatever paint it had.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (strikeThrough && view instanceof TextView) {
                strikeThrough((TextView) view);
            }
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 获取View
     *
     * @param viewId 控件Id
     * @return View
     */
    public <T extends View> T getView(int viewId) {
        // Goes through findView with no layout params, so no strike-through is applied here.
        return findView(viewId, null);
    }

    /**
     * 查找View
     *
     * @param viewId 控件Id
     * @return View
     */
    public <T extends View> T findView(int viewId, ViewGroup.LayoutParams layoutParams) {
        // Layout params are applied only on the first lookup of a view id. Later calls with other
        // params return the cached view as it is.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (layoutParams != null) {
                view.setLayoutParams(layoutParams);
            }
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置文本
     *
     * @param viewId 控件Id
     * @param text   文本
     * @return ItemViewHolder
     */
    public ItemViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId   控件Id
     * @param bitmap   Bitmap
     * @param lParams  视图参数
     * @return ItemViewHolder
     */
    public ItemViewHolder setImageBitmap(int viewId, Bitmap bitmap, ViewGroup.LayoutParams lParams) {
        // lParams takes effect only if this view id has not been looked up before.
        ImageView imgView = findView(viewId, lParams);
        imgView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId   控件Id
     * @param bitmap   Bitmap
     * @return ItemViewHolder
     */
    public ItemViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        return setImageBitmap(viewId, bitmap, null);
    }

    /**
     * 设置图片
     *
     * @param viewId   控件Id
     * @param resId    图片ID
     * @param lParams  视图参数
     * @return ItemViewHolder
     */
    public ItemViewHolder setImageResource(int viewId, int resId, ViewGroup.LayoutParams lParams) {
        ImageView imgView = findView(viewId, lParams);
        imgView.setImageResource(resId);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId   控件Id
     * @param resId    图片ID
     * @return ItemViewHolder
     */
    public ItemViewHolder setImageResource(int viewId, int resId) {
        return setImageResource(viewId, resId, null);
    }

    /**
     * 获取itemView
     *
     * @return itemView
     */
    public View getItemView() {
        return itemView;
    }
}
