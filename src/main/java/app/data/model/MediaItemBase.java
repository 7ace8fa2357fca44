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
    // The app behind an install popup: its id, source tag, icon, label, download action and image.
    public String appId;
    public String sourceTag;
    public String iconUrl;
    public String label;
    public String action;
    public String imageUri;

    public MediaItemBase() {
    }
}
