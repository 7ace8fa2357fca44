package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import java.io.IOException;

/** A point value, scaled, read by lottie's own parser (see LottieJson). */
public class PointParser implements KeyframeValueParser<android.graphics.PointF> {
    public static final PointParser INSTANCE = new PointParser();

    private PointParser() {
    }

    @Override
    public android.graphics.PointF parse(JsonReader reader, float scale) throws IOException {
        return com.airbnb.lottie.parser.PointFParser.INSTANCE.parse(LottieJson.readValue(reader), scale);
    }
}
