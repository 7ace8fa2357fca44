package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import java.io.IOException;

/** Reads one keyframe value at the reader's position, multiplied by scale where it is a length. */
public interface KeyframeValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
