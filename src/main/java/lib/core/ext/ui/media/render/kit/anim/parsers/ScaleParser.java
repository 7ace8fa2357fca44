package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import java.io.IOException;

/** A scale value in percent, read by lottie's own parser (see LottieJson). */
public class ScaleParser implements KeyframeValueParser<com.airbnb.lottie.value.ScaleXY> {
    public static final ScaleParser INSTANCE = new ScaleParser();

    private ScaleParser() {
    }

    @Override
    public com.airbnb.lottie.value.ScaleXY parse(JsonReader reader, float scale) throws IOException {
        return com.airbnb.lottie.parser.ScaleXYParser.INSTANCE.parse(LottieJson.readValue(reader), scale);
    }
}
