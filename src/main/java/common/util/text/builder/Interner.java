package common.util.text.builder;

/** Builds strings: $(text) starts a builder, $(builder, value, end) appends the last two and returns the text. */
public final class Interner {
    private Interner() {
    }

    public static StringBuilder $(String text) {
        return new StringBuilder(text);
    }

    public static String $(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }
}
