package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import java.io.IOException;

/** A point on a motion path, scaled, read by lottie's own parser (see LottieJson). */
public class PathParser implements KeyframeValueParser<android.graphics.PointF> {
    public static final PathParser INSTANCE = new PathParser();

    private PathParser() {
    }

    @Override
    public android.graphics.PointF parse(JsonReader reader, float scale) throws IOException {
        return com.airbnb.lottie.parser.PathParser.INSTANCE.parse(LottieJson.readValue(reader), scale);
    }
}
