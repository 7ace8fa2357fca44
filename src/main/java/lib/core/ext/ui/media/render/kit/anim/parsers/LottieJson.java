package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;
import android.util.JsonToken;

import org.json.JSONObject;

import java.io.IOException;

import okio.Buffer;

/**
 * Hands one value of an animation json read with android.util.JsonReader on to lottie's own value
 * parsers, which read lottie's JsonReader: the value is copied out as json text. A static value
 * given as the rest of an array the caller already opened (the reader stands on its first number)
 * is copied as that whole array, leaving the array's end to the caller.
 */
public final class LottieJson {
    private LottieJson() {
    }

    public static com.airbnb.lottie.parser.moshi.JsonReader readValue(JsonReader reader) throws IOException {
        return com.airbnb.lottie.parser.moshi.JsonReader.of(new Buffer().writeUtf8(valueText(reader)));
    }

    public static String valueText(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NUMBER) {
            String first = reader.nextString();
            JsonToken next = reader.peek();
            if (next == JsonToken.NAME || next == JsonToken.END_OBJECT || next == JsonToken.END_DOCUMENT) {
                return first;
            }
            StringBuilder sb = new StringBuilder("[").append(first);
            while (reader.peek() != JsonToken.END_ARRAY) {
                sb.append(',');
                write(reader, sb);
            }
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder();
        write(reader, sb);
        return sb.toString();
    }

    private static void write(JsonReader reader, StringBuilder sb) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY: {
                reader.beginArray();
                sb.append('[');
                boolean first = true;
                while (reader.hasNext()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(reader, sb);
                }
                reader.endArray();
                sb.append(']');
                break;
            }
            case BEGIN_OBJECT: {
                reader.beginObject();
                sb.append('{');
                boolean first = true;
                while (reader.hasNext()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    sb.append(JSONObject.quote(reader.nextName())).append(':');
                    write(reader, sb);
                }
                reader.endObject();
                sb.append('}');
                break;
            }
            case STRING:
                sb.append(JSONObject.quote(reader.nextString()));
                break;
            case NUMBER:
                sb.append(reader.nextString());
                break;
            case BOOLEAN:
                sb.append(reader.nextBoolean());
                break;
            case NULL:
                reader.nextNull();
                sb.append("null");
                break;
            default:
                throw new IllegalStateException("Unexpected " + reader.peek());
        }
    }
}
