/*
 * Runnable that scrolls the fragment's chapter list view to a stored position when run. It lets a
 * selection be posted for later instead of being applied immediately.
 */
package app.reader.chapter.menu;

/**
 * 选择状态设置任务
 */
public class SetSelectionTask implements Runnable {
    public final ChapterListFragment fragment;          // 所属Fragment
    public final int position;                  // 选中位置

    /**
     * 构造函数
     * @param fragment 目录Fragment
     * @param position 选中位置
     */
    public SetSelectionTask(ChapterListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        ChapterListFragment.getChapterListView(fragment).setSelection(position);
    }
}
