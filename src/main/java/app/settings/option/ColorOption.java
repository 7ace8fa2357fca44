package app.settings.option;

import engine.core.model.util.text.ArgbColor;

/**
 * A colour reader setting (a theme's page background), kept as its ARGB value.
 */
public final class ColorOption extends BaseOption {
    public final int defaultValue;
    public int value;

    public ColorOption(String key, String name, int defaultValue) {
        super(key, name);
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public ArgbColor getColor() {
        if (!warmStart) {
            String stored = loadValue(null);
            if (stored != null) {
                try {
                    this.value = (int) Long.parseLong(stored);
                } catch (NumberFormatException e) {
                    // malformed text keeps the current value
                }
            }
            warmStart = true;
        }
        return new ArgbColor(value);
    }

    public ArgbColor getValue() {
        return getColor();
    }

    public void setColor(ArgbColor color) {
        int argb = color.toColor();
        if (!warmStart || this.value != argb) {
            this.value = argb;
            warmStart = true;
            if (argb == defaultValue) {
                bootstrap();
            } else {
                persist(String.valueOf(argb));
            }
        }
    }
}
