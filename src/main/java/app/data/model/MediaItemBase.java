package app.data.model;

import android.net.Uri;

/**
 * All fields start null or zero; callers fill them after construction.
 */
public abstract class MediaItemBase {
    public String title;
    public int duration;
    public int mediaType;
    public String url;
    public Uri uri;
    public String description;
    public String author;
    public String coverUrl;
    public String path;

    public MediaItemBase() {
    }
}
