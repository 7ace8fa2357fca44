/*
 * Holds either an int bootstrap or a cached path, with type recording which constructor set it.
 */
package app2.sdk.core.data;

public class AdUrlClickListener {
    // 0 表示 bootstrap 有效，1 表示 cachedPath 有效
    public int type;
    public int bootstrap;
    public String cachedPath;

    public AdUrlClickListener(int bootstrap) {
        type = 0;
        this.bootstrap = bootstrap;
    }

    public AdUrlClickListener(String cachedPath) {
        type = 1;
        this.cachedPath = cachedPath;
    }
}
