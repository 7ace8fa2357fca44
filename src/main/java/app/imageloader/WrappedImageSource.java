/*
 * Wraps another ImageStreamSource. Every stream is opened through the delegate, and only those
 * whose URI scheme has ordinal 0 or 1 are wrapped in DecodingInputStream.
 */
package app.imageloader;

import java.io.InputStream;

import imageloader.core.download.ImageScheme;
import imageloader.core.download.ImageStreamSource;
import imageloader.core.support.DecodingInputStream;

public class WrappedImageSource implements ImageStreamSource {

    /**
     * The source that opens every stream; fixed at construction.
     */
    public final ImageStreamSource delegate;

    public WrappedImageSource(ImageStreamSource delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public InputStream openStream(String imageUri, Object extra) {
        InputStream is = delegate.openStream(imageUri, extra);
        // Only the first two schemes are wrapped in a decoding stream
        int ordinal = ImageScheme.fromUri(imageUri).ordinal();
        if (ordinal != 0 && ordinal != 1) {
            return is;
        }
        return new DecodingInputStream(is);
    }
}
