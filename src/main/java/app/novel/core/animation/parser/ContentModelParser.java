package app.novel.core.animation.parser;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lib.core.ext.ui.media.render.kit.anim.parsers.LottieJson;

/**
 * One shape of a layer's "shapes" (group, fill, stroke, path, ...), read by lottie's own content
 * parser, which lottie keeps inside its package: the value is copied out as json text (see
 * LottieJson) and handed to it. An unknown shape type gives null.
 */
public final class ContentModelParser {
    private static Method parse;

    private ContentModelParser() {
    }

    public static ContentModel parse(JsonReader reader, LottieComposition composition) throws IOException {
        try {
            if (parse == null) {
                Method m = Class.forName("com.airbnb.lottie.parser.ContentModelParser").getDeclaredMethod("parse",
                        com.airbnb.lottie.parser.moshi.JsonReader.class, LottieComposition.class);
                m.setAccessible(true);
                parse = m;
            }
            return (ContentModel) parse.invoke(null, LottieJson.readValue(reader), composition);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }
}
