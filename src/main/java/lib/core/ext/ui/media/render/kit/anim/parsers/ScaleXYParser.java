package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;

/** A scale value: an array [x, y, ...] of percents (100 is full size), or one number for both. */
public class ScaleXYParser implements KeyframeValueParser<ScaleXY> {
    public static final ScaleXYParser INSTANCE = new ScaleXYParser();

    private ScaleXYParser() {
    }

    @Override
    public ScaleXY parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float sx = (float) reader.nextDouble();
        float sy = isArray && reader.hasNext() ? (float) reader.nextDouble() : sx;
        if (isArray) {
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        }
        return new ScaleXY(sx / 100f * scale, sy / 100f * scale);
    }
}
