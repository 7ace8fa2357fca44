package com.baidu.searchbox.toolbar;

/**
 * What a toolbar item's red tip shows: nothing, a plain dot, or a short text (a count).
 */
public enum RedTipType {
    NO_TIP,
    DOT_TIP,
    STRING_TIP
}
