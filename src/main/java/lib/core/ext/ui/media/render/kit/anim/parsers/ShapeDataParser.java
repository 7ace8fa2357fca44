package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import java.io.IOException;

/** A bezier shape (vertices and tangents), scaled, read by lottie's own parser (see LottieJson). */
public class ShapeDataParser implements KeyframeValueParser<com.airbnb.lottie.model.content.ShapeData> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    private ShapeDataParser() {
    }

    @Override
    public com.airbnb.lottie.model.content.ShapeData parse(JsonReader reader, float scale) throws IOException {
        return com.airbnb.lottie.parser.ShapeDataParser.INSTANCE.parse(LottieJson.readValue(reader), scale);
    }
}
