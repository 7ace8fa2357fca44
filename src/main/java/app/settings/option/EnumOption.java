/*
 * An enum setting stored by its constant name. It loads lazily once, and writes of the default go
 * through bootstrap() instead of persist().
 */
package app.settings.option;

public final class EnumOption<T extends Enum<T>> extends BaseOption {
    public final T defaultValue;
    public T value;

    public EnumOption(String key, String name, T defaultValue) {
        super(key, name);
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public T getValue() {
        if (!warmStart) {
            String value = loadValue(null);

            if (value != null) {
                try {
                    // getDeclaringClass gives the enum type itself, even for constants that have
                    // their own class body, so valueOf searches the right constants.
                    Class<T> enumClass = defaultValue.getDeclaringClass();
                    // A stored name that matches no constant throws, and the catch leaves the
                    // current value in place.
                    this.value = Enum.valueOf(enumClass, value);
                } catch (Throwable throwable) {
                    // ignore
                }
            }

            warmStart = true;
        }

        return value;
    }

    public T get() {
        return getValue();
    }

    public void setValue(T value) {
        // Enum constants are singletons, so comparing references is enough to detect a change.
        if (!warmStart || this.value != value) {
            this.value = value;
            warmStart = true;

            if (value == defaultValue) {
                bootstrap();
            } else {
                persist(value.toString());
            }
        }
    }
}
