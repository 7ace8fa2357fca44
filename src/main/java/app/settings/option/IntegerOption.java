package app.settings.option;

/**
 * A whole-number reader setting (font size, header and footer heights, turn speed), kept within
 * [minValue, maxValue].
 */
public final class IntegerOption extends BaseOption {
    public final int minValue;
    public final int maxValue;
    public final int defaultValue;
    public int value;

    public IntegerOption(String key, String name, int minValue, int maxValue, int defaultValue) {
        super(key, name);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = clamp(defaultValue);
        this.value = this.defaultValue;
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    public int getValue() {
        if (!warmStart) {
            String stored = loadValue(null);
            if (stored != null) {
                try {
                    this.value = clamp(Integer.parseInt(stored));
                } catch (NumberFormatException e) {
                    // malformed text keeps the current value
                }
            }
            warmStart = true;
        }
        return value;
    }

    public int get() {
        return getValue();
    }

    public void setValue(int value) {
        value = clamp(value);
        if (!warmStart || this.value != value) {
            this.value = value;
            warmStart = true;
            if (value == defaultValue) {
                bootstrap();
            } else {
                persist(String.valueOf(value));
            }
        }
    }
}
