package app.core.scheme.common;

/** The page font scales by font size step: small, standard, large, extra large. */
public final class FontSettings {
    public static final Float[] fontScales = {0.9f, 1.0f, 1.15f, 1.3f};

    private FontSettings() {
    }
}
