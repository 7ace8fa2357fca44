package com.novel.reader.action.model;

/** How an action intent is carried out (in a native screen), with the value it is sent under. */
public enum ActionMode {
    NATIVE("native");

    public final String value;

    ActionMode(String value) {
        this.value = value;
    }
}
