/*
 * Supplies the novel data directory inside the app's external files area, and passes that same
 * path to a PathSetter callback before returning it.
 */
package app.novel.reader.bottom;

import org.geometerplus.fbreader.Paths;

import app.cache.bridge.PathSetter;
import app.ad.inner.union.stats.UbcUtils;

public class ExternalPathProvider implements Paths.QkW1eKu100QkW1eKu54du100 {
    public final PathSetter callback;

    public ExternalPathProvider(PathProviderFactory factory, PathSetter pathSetter) {
        this.callback = pathSetter;
    }

    // Resolves the novel directory in the app's external files and reports it to the setter
    @Override
    public String getPath() {
        String path;
        try {
            // getExternalFilesDir can return null when external storage is unavailable; the catch
            // turns that, and any other failure, into an empty path, which is still reported to
            // the callback.
            path = UbcUtils.getContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }
        PathSetter pathSetter = this.callback;
        if (pathSetter != null) {
            pathSetter.setPath(path);
        }
        return path;
    }
}
