/*
 * Stand-in for the Kuaishou ad SDK (KsInitCallback). No content service: the content page is a plain placeholder fragment; a load answers at once, entering the page reports its first item.
 */
package com.kwad.sdk.api;


public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
