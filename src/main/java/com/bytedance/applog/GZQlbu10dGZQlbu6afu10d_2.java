/*
 * Declares two no-argument methods, and implementations must return a String from each.
 */
package com.bytedance.applog;

public interface GZQlbu10dGZQlbu6afu10d_2 {
    String QkW1eKĀQkW1eKՍĀ();

    String fT3KRSāfT3KRSɗā();
}
