/*
 * A list-of-strings setting, written as one string joined with the separator. Writes of the
 * default go through bootstrap() instead of persist().
 */
package app.settings.option;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.imageloader.AppUtils2;

public class StringListOption extends BaseOption {
    public final List<String> defaultValue;
    public List<String> value;
    public final String separator;

    public StringListOption(String key, String name, List<String> defaultValue,
                            String separator) {
        super(key, name);
        // A null default becomes an immutable empty list, so value is never null.
        this.defaultValue = defaultValue != null ? defaultValue : Collections.<String>emptyList();
        this.value = this.defaultValue;
        this.separator = separator;
    }

    public void setValue(List<String> value) {
        if (value == null) {
            // Passing null is the same as passing an empty list.
            value = Collections.emptyList();
        }

        // Lists are compared by equals, so an equal list with different contents order counts as a
        // change, and the same elements in a new list do not.
        if (!warmStart || !this.value.equals(value)) {
            // The field gets its own copy, so later changes to the caller's list do not change the
            // stored value.
            this.value = new ArrayList<String>(value);

            if (value.equals(this.defaultValue)) {
                bootstrap();
            } else {
                persist(AppUtils2.join(value, separator));
            }

            warmStart = true;
        }
    }
}
