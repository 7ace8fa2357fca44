package cpl.image;

/**
 * An image load keyed by its source; ImageTaskQueue runs one task per key at a time.
 */
public abstract class ImageTask implements Runnable {
    public final String key;

    public ImageTask(String key) {
        this.key = key;
    }
}
