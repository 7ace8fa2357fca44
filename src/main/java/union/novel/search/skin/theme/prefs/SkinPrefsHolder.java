/*
 * Eagerly created SkinPrefs instance that SkinPrefs.getInstance returns.
 */
package union.novel.search.skin.theme.prefs;

/**
 * 用户偏好持久化管理单例类
 *
 */
public abstract class SkinPrefsHolder {
    public static final SkinPrefs sSinglton = new SkinPrefs(null);
}
