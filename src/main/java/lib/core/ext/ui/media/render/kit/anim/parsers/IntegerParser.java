package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import java.io.IOException;

/** A whole-number value, scaled and rounded, read by lottie's own parser (see LottieJson). */
public class IntegerParser implements KeyframeValueParser<Integer> {
    public static final IntegerParser INSTANCE = new IntegerParser();

    private IntegerParser() {
    }

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return com.airbnb.lottie.parser.IntegerParser.INSTANCE.parse(LottieJson.readValue(reader), scale);
    }
}
