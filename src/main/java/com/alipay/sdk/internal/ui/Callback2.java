package com.alipay.sdk.internal.ui;

/**
 * A pending action of the pay pages that is cancelled when the pages close (ActionStack).
 */
public interface Callback2 {

    void cancel();
}
