package app.imageloader;

import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One image to load into a view: the view that loads and shows it, its uri, and the options
 * (kept in memory and on disk) that DisplayTaskRunner builds when it runs.
 */
public class LoadAndDisplayTask {
    public final SmartImageView engine;
    public final String uri;
    public final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true);

    public LoadAndDisplayTask(SmartImageView engine, String uri) {
        this.engine = engine;
        this.uri = uri;
    }
}
