/*
 * Stand-in for the Kuaishou ad SDK (KsContentFragment). No content service: the content page is a plain placeholder fragment; a load answers at once, entering the page reports its first item.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import standin.ads.AdStandIn;

public class KsContentFragment extends Fragment {
    private final KsContentPage page;
    private final KsContentPage.ContentItem item = new KsContentPage.ContentItem();

    public KsContentFragment() {
        this(null);
    }

    KsContentFragment(KsContentPage page) {
        this.page = page;
        item.id = "1";
        item.position = 0;
        item.materialType = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = AdStandIn.placeholder(inflater.getContext(), "Content page", null);
        if (page != null) {
            boolean ok = KsAdSDK.sHasInit.get();
            page.loaded(ok);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page != null && page.pageListener() != null) {
            page.pageListener().onPageEnter(item);
            page.pageListener().onPageResume(item);
        }
        if (page != null && page.videoListener() != null) {
            page.videoListener().onVideoPlayStart(item);
        }
    }

    @Override
    public void onPause() {
        if (page != null && page.pageListener() != null) {
            page.pageListener().onPagePause(item);
            page.pageListener().onPageLeave(item);
        }
        super.onPause();
    }
}
