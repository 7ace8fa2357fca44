package com.hz.bridge.cocoscreator;

/**
 * Names the bridges' log lines (its simple name is the tag).
 */
public final class BridgeLogTag {

    private BridgeLogTag() {
    }
}
