package com.drabevia.sdk.mduisdk;

/**
 * Outcome of the easy-earn SDK's init: the server's answer, or why it failed.
 */
public interface gVZhzu103gVZhzuecdu103 {

    void onSuccess(String s);

    /** Init failed; s tells why. */
    void QkW1eKĀQkW1eKՍĀ(String s);
}
