package union.novel.search.skin.theme.listener;

/**
 * 夜间模式变更监听
 */
public interface NightModeListener {

    /**
     * 夜间模式变更后刷新UI
     *
     * @param isNigthMode 夜间模式
     */
    void onNightModeChanged(boolean isNigthMode);
}
