/*
 * A long setting stored as decimal text. It loads lazily once, and writes of the default go
 * through bootstrap() instead of persist().
 */
package app.settings.option;

import app.reader.menu.ReaderHelper;

public final class LongOption extends BaseOption {
    public final long defaultValue;
    public long value;

    public LongOption(String key, String name, long defaultValue) {
        super(key, name);
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public long getValue() {
        if (!warmStart) {
            // With no stored text the field keeps its constructor default.
            String value = loadValue(null);

            if (value != null) {
                // Malformed text gives -1 (ReaderHelper.parseLongOrDefault).
                this.value = ReaderHelper.parseLongOrDefault(value);
            }

            warmStart = true;
        }

        return this.value;
    }

    public void setValue(long value) {
        // Before the first load any call writes. Afterwards only a changed value is written.
        if (!warmStart || this.value != value) {
            this.value = value;
            warmStart = true;

            // With default 0, setValue(0) calls bootstrap(), while setValue(7) persists "7".
            if (value == defaultValue) {
                bootstrap();
            } else {
                persist(String.valueOf(value));
            }
        }
    }
}
