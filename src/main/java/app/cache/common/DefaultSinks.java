/*
 * Supplies a new list holding one fresh instance each of five handler, plugin and logger types, so
 * every call to get returns separate objects and a separate list.
 */
package app.cache.common;

import app.light.browser.js.handler.EasyBrowseHandler;
import app.light.browser.js.handler.LikeComponentHandler;
import app.ad.inner.source.wrapper.provider.NovelPlugin;
import app.cache.common.plugin.anim.AnimLogger;
import app.novel.config.ThemeDispatcher;
import app.cache.provider.supplier.Supplier;

import java.util.ArrayList;

public class DefaultSinks implements Supplier {

    @Override
    public Object get() {
        // The raw list keeps the add order below, and nothing types its elements.
        ArrayList lst = new ArrayList<>();
        lst.add(new AnimLogger());
        lst.add(new EasyBrowseHandler());
        lst.add(new LikeComponentHandler());
        lst.add(new NovelPlugin());
        lst.add(new ThemeDispatcher());
        return lst;
    }

}
