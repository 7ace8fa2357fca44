package com.hz.sdk.core.task;

/**
 * Task under the name some callers use.
 */
public abstract class SourceProvider extends Task {
    public SourceProvider(Object... args) {
        super(args);
    }
}
