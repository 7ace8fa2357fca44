package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

/**
 * Reads one keyframe of an animation json. A static value is the bare value; an animated keyframe
 * is an object with its start frame "t", start and end values "s"/"e", the easing control points
 * "o"/"i" (out of this keyframe, into the next), "h" = 1 for a hold and, for positions, the path
 * tangents "to"/"ti".
 */
public class KeyframeParser {
    private static final float MAX_CP_VALUE = 100f;

    private KeyframeParser() {
    }

    public static <T> Keyframe<T> parse(JsonReader reader, LottieComposition composition, float scale,
            KeyframeValueParser<T> valueParser, boolean animated) throws IOException {
        if (!animated) {
            return new Keyframe<>(valueParser.parse(reader, scale));
        }
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        PointF cpOut = null;
        PointF cpIn = null;
        boolean hold = false;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueParser.parse(reader, scale);
                    break;
                case "o":
                    cpOut = readPoint(reader, 1f);
                    break;
                case "i":
                    cpIn = readPoint(reader, 1f);
                    break;
                case "h":
                    hold = reader.nextInt() == 1;
                    break;
                case "to":
                    pathCp1 = readPoint(reader, scale);
                    break;
                case "ti":
                    pathCp2 = readPoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        Interpolator interpolator;
        if (hold) {
            // A hold keeps the start value until the next keyframe.
            endValue = startValue;
            interpolator = new LinearInterpolator();
        } else if (cpOut != null && cpIn != null) {
            interpolator = PathInterpolatorCompat.create(clamp(cpOut.x, 0f, 1f),
                    clamp(cpOut.y, -MAX_CP_VALUE, MAX_CP_VALUE), clamp(cpIn.x, 0f, 1f),
                    clamp(cpIn.y, -MAX_CP_VALUE, MAX_CP_VALUE));
        } else {
            interpolator = new LinearInterpolator();
        }
        Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** A point as [x, y] or as {"x": n|[n], "y": n|[n]}. */
    private static PointF readPoint(JsonReader reader, float scale) throws IOException {
        float x = 0f;
        float y = 0f;
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        } else {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("x")) {
                    x = readNumber(reader);
                } else if (name.equals("y")) {
                    y = readNumber(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        return new PointF(x * scale, y * scale);
    }

    private static float readNumber(JsonReader reader) throws IOException {
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
