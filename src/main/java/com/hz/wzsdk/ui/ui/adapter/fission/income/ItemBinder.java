package com.hz.wzsdk.ui.ui.adapter.fission.income;

import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * Binds one data item of type T to the layout from getLayoutId; bind also receives the item's list
 * position.
 */
public interface ItemBinder<T> {

    /**
     * 初始化视图
     *
     * @param convertView 视图
     */
    void initViews(View convertView);

    /**
     * 获取布局Id
     *
     * @return 布局Id
     */
    @LayoutRes
    int getLayoutId();

    /**
     * 设置数据
     *
     * @param data     数据
     * @param position 索引
     */
    void bind(T data, int position);

    /**
     * 刷新界面
     */
    void refresh();

}
