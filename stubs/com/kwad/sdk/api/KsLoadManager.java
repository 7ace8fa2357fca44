/*
 * Stand-in for the Kuaishou ad SDK (KsLoadManager). No content service: the content page is a plain placeholder fragment; a load answers at once, entering the page reports its first item.
 */
package com.kwad.sdk.api;


public class KsLoadManager {
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
