/*
 * Forwards a click to the item click listener held by the given ChapterListFragment. If that
 * fragment has no listener, the click is dropped.
 */
package app.reader.chapter.menu;

import android.view.View;

/**
 * 宿主点击事件委托
 * 将点击事件转发给目录Fragment的点击监听器
 */
public class HostClickDelegate implements View.OnClickListener {
    public final ChapterListFragment fragment;  // 目录Fragment引用

    /**
     * 构造函数
     * @param fragment 目录Fragment
     */
    public HostClickDelegate(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 转发点击事件
        if (ChapterListFragment.getItemClickListener(fragment) != null) {
            ChapterListFragment.getItemClickListener(fragment).onClick(v);
        }
    }
}
