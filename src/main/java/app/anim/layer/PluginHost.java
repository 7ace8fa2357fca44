package app.anim.layer;

import com.baidu.searchbox.reader.model.NovelBase;

/**
 * The plugin's host: QuickConfigPlugin's constructor accepts it and ignores it; the reader tells it
 * when a book is opened and closed.
 */
public abstract class PluginHost {
    public abstract void enterReader(NovelBase book);

    public abstract void quitReader(NovelBase book);
}
