package novel.reader.core.host.plugin;

import com.baidu.searchbox.reader.BookManager;

import app.anim.layer.PluginHost;

/** The receivers of the reader's enter and quit reports, set by the host; either may stay unset. */
public final class ReaderUtils {
    public static PluginHost pluginHost;
    public static BookManager bookManager;

    private ReaderUtils() {
    }
}
