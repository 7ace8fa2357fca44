/*
 * Lazily created process-wide holder that builds the listening catalog menu view from the UbcUtils
 * context and keeps the last one built.
 */
package tts.catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;

import app.ad.inner.union.stats.UbcUtils;

public class CatalogMenuHolder {
    public static CatalogMenuHolder instance;
    public CatalogMenuView menuView;

    public static CatalogMenuHolder getInstance() {
        if (instance == null) {
            instance = new CatalogMenuHolder();
        }
        return instance;
    }

    /**
     * Each call makes a new view and replaces the one held before.
     */
    public CatalogMenuView createMenuView() {
        menuView = new CatalogMenuView(UbcUtils.getContext());
        return menuView;
    }
}
