/*
 * Wraps a string list by reference in a public, reassignable field.
 */
package app.reader.control;

import java.util.ArrayList;

/**
 * 文本列表持有者
 */
public class TextListHolder {

    public ArrayList<String> items;

    public TextListHolder(final TextListOwner owner, final ArrayList<String> items) {
        this.items = items;
    }
}
