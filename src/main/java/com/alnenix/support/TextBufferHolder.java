/*
 * Wraps a public StringBuffer, created empty for each instance, for callers to append to.
 */
package com.alnenix.support;

public class TextBufferHolder {
    public StringBuffer buffer;

    public TextBufferHolder() {
        buffer = new StringBuffer();
    }
}
