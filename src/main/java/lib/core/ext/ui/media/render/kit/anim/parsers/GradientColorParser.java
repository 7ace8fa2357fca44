package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import com.airbnb.lottie.model.content.GradientColor;

import java.io.IOException;

/** A gradient of the given number of colour stops, read by lottie's own parser (see LottieJson). */
public class GradientColorParser implements KeyframeValueParser<GradientColor> {
    private final com.airbnb.lottie.parser.GradientColorParser parser;

    public GradientColorParser(int colorPoints) {
        this.parser = new com.airbnb.lottie.parser.GradientColorParser(colorPoints);
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws IOException {
        return parser.parse(LottieJson.readValue(reader), scale);
    }
}
