package com.hz.wzsdk.common.fragmentation;

import com.hz.wzsdk.common.fragmentation.helper.ExceptionHandler;

/**
 * The page stack's settings, installed once per process: debug mode and the handler of the
 * exceptions that page transactions throw (with no handler they are thrown on).
 */
public class Fragmentation {

    private static volatile Fragmentation sInstance;

    private final ExceptionHandler handler;

    private Fragmentation(Builder builder) {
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

    public ExceptionHandler getHandler() {
        return handler;
    }

    public static class Builder {
        private boolean debug;
        private int mode;
        private ExceptionHandler handler;

        public Builder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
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
