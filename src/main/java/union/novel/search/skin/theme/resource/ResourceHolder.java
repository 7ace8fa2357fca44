/*
 * Shared ResourceSource instance; the field is not final, so it can be reassigned.
 */
package union.novel.search.skin.theme.resource;

/**
 * 资源类单例类
 *
 */
public abstract class ResourceHolder {

    public static ResourceSource sSinglton = new ResourceSource();
}
