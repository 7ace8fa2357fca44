package com.yj.obrovia.module;

/** Event keys of the task home: a button click event and the buttons it names. */
public class Const {
    public static final String KEY_ZB_BUTTON_CLICK = "KEY_ZB_BUTTON_CLICK";
    public static final String KEY_ZB_SEARCH_BTN = "KEY_ZB_SEARCH_BTN";
    public static final String KEY_ZB_SERVICE_BTN = "KEY_ZB_SERVICE_BTN";
    public static final String KEY_ZB_ENTRY3 = "KEY_ZB_ENTRY3";
    public static final String KEY_ZB_ENTRY4 = "KEY_ZB_ENTRY4";
}
