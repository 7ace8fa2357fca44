/*
 * A string setting. Strings are interned so that equal text is one shared instance, which makes ==
 * comparisons with the default valid.
 */
package app.settings.option;

public final class StringOption extends BaseOption {
    public final String defaultValue;
    public String value;

    public StringOption(String key, String name, String defaultValue) {
        super(key, name);
        // A null default becomes "", so the default is never null.
        this.defaultValue = defaultValue != null ? defaultValue.intern() : "";
        this.value = this.defaultValue;
    }

    public void setValue(String value) {
        // A null argument is ignored and leaves the setting unchanged.
        if (value != null) {
            // After interning, equal text is the same object, so the != and == checks below
            // compare contents.
            value = value.intern();
            if (!warmStart || this.value != value) {
                this.value = value;

                if (value == defaultValue) {
                    bootstrap();
                } else {
                    persist(value);
                }

                warmStart = true;
            }
        }
    }

    public String getValue() {
        if (!warmStart) {
            // The default is passed as the fallback for loadValue. A null result keeps the current
            // value.
            String value = loadValue(defaultValue);
            if (value != null) {
                this.value = value;
            }
            warmStart = true;
        }

        return value;
    }
}
