package app.obrovia.core.media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Pictures picked from the gallery. */
public class MediaResult {
    public final List<Uri> uris = new ArrayList<>();
}
