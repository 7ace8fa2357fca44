package sdk.novel.reader.engine;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Resources the reader keeps while a book is open (bitmaps, cached objects), dropped on release. */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    private final Map<String, Object> resources = new ConcurrentHashMap<>();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }


    public void release() {
        for (Object value : resources.values()) {
            if (value instanceof Bitmap && !((Bitmap) value).isRecycled()) {
                ((Bitmap) value).recycle();
            }
        }
        resources.clear();
    }
}
