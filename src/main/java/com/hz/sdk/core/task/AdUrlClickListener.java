package com.hz.sdk.core.task;

/**
 * Task under the name some callers use.
 */
public abstract class AdUrlClickListener extends Task {
    public AdUrlClickListener(Object... args) {
        super(args);
    }
}
