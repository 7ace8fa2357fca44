package lib.core.ext.ui.media.render.kit.anim.parsers;

import android.util.JsonReader;

import java.io.IOException;

/** A text document (text, font, size, colours, justification), read by lottie's own parser (see LottieJson). */
public class DocumentParser implements KeyframeValueParser<com.airbnb.lottie.model.DocumentData> {
    public static final DocumentParser INSTANCE = new DocumentParser();

    private DocumentParser() {
    }

    @Override
    public com.airbnb.lottie.model.DocumentData parse(JsonReader reader, float scale) throws IOException {
        return com.airbnb.lottie.parser.DocumentDataParser.INSTANCE.parse(LottieJson.readValue(reader), scale);
    }
}
