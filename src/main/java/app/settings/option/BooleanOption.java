/*
 * A boolean setting stored as the text "true" or "false". The stored value is read lazily, at most
 * once, guarded by the warmStart flag. Writes of the default go through bootstrap() instead of
 * persist().
 */
package app.settings.option;

public final class BooleanOption extends BaseOption {
    public final boolean defaultValue;
    public boolean value;

    public BooleanOption(String key, String name, boolean defaultValue) {
        super(key, name);
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public boolean getValue() {
        // The first call reads the stored text. Later calls return the cached field.
        if (!warmStart) {
            String value = loadValue(null);

            if (value != null) {
                // Only exact lowercase "true" or "false" is accepted. Any other text, or none,
                // keeps the current value.
                if ("true".equals(value)) {
                    this.value = true;
                } else if ("false".equals(value)) {
                    this.value = false;
                }
            }

            warmStart = true;
        }

        return value;
    }

    public boolean isEnabled() {
        return getValue();
    }

    public boolean get() {
        return getValue();
    }

    public void setValue(boolean value) {
        // Before the first load every call writes, even with an equal value. Because warmStart is
        // then set, a stored value is never read afterwards.
        if (!warmStart || this.value != value) {
            this.value = value;
            warmStart = true;

            // With default true, setValue(true) calls bootstrap() rather than persisting "true".
            if (value == defaultValue) {
                bootstrap();
            } else {
                persist(value ? "true" : "false");
            }
        }
    }
}
