package app.novel.reader.common.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The key names of the novel's JSON models: a field tagged with {@link JsonKey} is read from (and
 * written to) the key the annotation names; an untagged field goes by its own name.
 */
public final class JsonKeys {
    private JsonKeys() {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface JsonKey {
        String value();
    }
}
