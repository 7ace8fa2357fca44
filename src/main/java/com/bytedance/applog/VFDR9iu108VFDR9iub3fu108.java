package com.bytedance.applog;

public interface VFDR9iu108VFDR9iub3fu108 {

    /**
     * Receives a text message together with its related Throwable.
     */
    void QkW1eKĀQkW1eKՍĀ(String message, Throwable t);
}
