/*
 * Resource provider whose getResources always returns null, so callers never receive Resources.
 */
package union.novel.search.skin.theme.resource;

import android.content.res.Resources;

/**
 * 资源提供者
 *
 */
public class ResourceSource {

    public Resources getResources() {
        // 当前不提供资源
        return null;
    }
}
