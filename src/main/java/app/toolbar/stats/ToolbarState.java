package app.toolbar.stats;

import android.view.ViewTreeObserver;

import app.toolbar.CommentToolBar;

/**
 * @ModuleDef 用于定义工具栏状态的数据定义
 */
public final class ToolbarState {

    /**
     * @note 控制工具栏
     */
    public CommentToolBar toolbar;

    /**
     * @note 是否需要刷新Icon
     */
    public boolean iconPending;

    /**
     * @note 工具栏布局监听
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
