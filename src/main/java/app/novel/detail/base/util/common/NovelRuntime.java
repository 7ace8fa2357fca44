package app.novel.detail.base.util.common;

import android.app.Application;

import app.context.AppContext;
import app.novel.detail.core.api.NovelJsApiFactory;

/** What the novel web pages' code shares at run time: the app and the JS interface maker. */
public abstract class NovelRuntime {
    /** Set when NovelJsInterface loads; NovelJsBridge's pages get their interface from it. */
    public static volatile NovelJsApiFactory jsInterfaceFactory;

    public static Application getApplication() {
        return AppContext.getApplication();
    }
}
