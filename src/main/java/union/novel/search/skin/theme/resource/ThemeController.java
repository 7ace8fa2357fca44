package union.novel.search.skin.theme.resource;

import union.novel.search.skin.theme.listener.NightModeListener;

/**
 * 夜间模式管理
 */
public interface ThemeController {

    /**
     * 获取当前夜间模式状态
     *
     * @return 是否为夜间模式
     */
    boolean isNightMode();

    /**
     * 保存夜间模式状态
     *
     * @param isNightMode 夜间模式
     * @param notify      是否通知监听
     */
    void setNightMode(boolean isNightMode, boolean notify);

    /**
     * 注册监听
     *
     * @param object   目标
     * @param listener 监听
     */
    void register(Object object, NightModeListener listener);

    /**
     * 解绑注册
     *
     * @param object 目标
     */
    void unregister(Object object);
}
