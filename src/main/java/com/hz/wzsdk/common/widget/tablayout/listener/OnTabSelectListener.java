package com.hz.wzsdk.common.widget.tablayout.listener;

/**
 * Tab clicks of SlidingTabLayout.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
