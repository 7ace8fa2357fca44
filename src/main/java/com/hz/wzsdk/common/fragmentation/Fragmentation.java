package com.hz.wzsdk.common.fragmentation;

import com.hz.wzsdk.common.fragmentation.helper.ExceptionHandler;

/**
 * Process-wide settings of the fragment stack: debug mode and the handler of transaction
 * exceptions (none: they are thrown).
 */
public class Fragmentation {

    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static volatile Fragmentation sInstance;

    private final boolean debug;
    private final int stackViewMode;
    private final ExceptionHandler handler;

    private Fragmentation(Builder builder) {
        debug = builder.debug;
        stackViewMode = builder.stackViewMode;
        handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        if (sInstance == null) {
            synchronized (Fragmentation.class) {
                if (sInstance == null) {
                    sInstance = new Fragmentation(new Builder());
                }
            }
        }
        return sInstance;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getMode() {
        return stackViewMode;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    /**
     * Hands the exception to the handler, or throws it when none is set.
     */
    static void handle(RuntimeException e) {
        ExceptionHandler h = getDefault().handler;
        if (h == null) {
            throw e;
        }
        h.onException(e);
    }

    public static class Builder {
        private boolean debug;
        private int stackViewMode;
        private ExceptionHandler handler;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder stackViewMode(int mode) {
            this.stackViewMode = mode;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sInstance = new Fragmentation(this);
                return sInstance;
            }
        }
    }
}
