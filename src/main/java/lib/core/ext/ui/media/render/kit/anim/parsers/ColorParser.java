package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import java.io.IOException;

/** A colour value ([r, g, b(, a)] in 0..1 or 0..255), read by lottie's own parser (see LottieJson). */
public class ColorParser implements KeyframeValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    private ColorParser() {
    }

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return com.airbnb.lottie.parser.ColorParser.INSTANCE.parse(LottieJson.readValue(reader), scale);
    }
}
