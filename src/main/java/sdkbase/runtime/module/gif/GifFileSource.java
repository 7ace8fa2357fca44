package sdkbase.runtime.module.gif;

/**
 * A GIF stored in a local file.
 */
public class GifFileSource {
    public final String path;

    public GifFileSource(String path) {
        this.path = path;
    }
}
