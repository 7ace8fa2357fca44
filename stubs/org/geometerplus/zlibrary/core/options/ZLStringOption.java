/*
 * Stand-in for the e-book engine's string option (the engine is outside code with no served
 * package): a value kept in memory, read with getValue.
 */
package org.geometerplus.zlibrary.core.options;

public class ZLStringOption {
    private String value;

    public ZLStringOption(String defaultValue) {
        this.value = defaultValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
