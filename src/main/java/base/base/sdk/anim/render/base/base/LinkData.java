package base.base.sdk.anim.render.base.base;

import android.net.Uri;

/** The fields of one link entry: its key, source, texts, target uri and an extra value. */
public class LinkData {
    public String key;
    public String source;
    public String title;
    public String displayName;
    public String name;
    public String description;
    public Uri uri;
    public String extra;
}
