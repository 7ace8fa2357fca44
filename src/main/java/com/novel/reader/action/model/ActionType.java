package com.novel.reader.action.model;

/** What an action intent asks the host for, with the value it is sent under. */
public enum ActionType {
    LOGIN("login");

    public final String value;

    ActionType(String value) {
        this.value = value;
    }
}
