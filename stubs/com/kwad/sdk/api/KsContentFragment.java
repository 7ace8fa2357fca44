/*
 * Stand-in for the Kuaishou ad SDK (KsContentFragment). No content service: the content page is a plain placeholder fragment; a load answers at once, entering the page reports its first item.
 * A swipe up on it (a quarter of its height) leaves the item shown for the next one, as the feed does.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import standin.ads.AdStandIn;

public class KsContentFragment extends Fragment {
    private final KsContentPage page;
    private KsContentPage.ContentItem item = new KsContentPage.ContentItem();
    private float downY;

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
        v.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > view.getHeight() / 4f) {
                next();
            }
            return true;
        });
        return v;
    }

    /** The swipe up: the item shown is left, the next one entered and played. */
    private void next() {
        if (page == null || !KsAdSDK.sHasInit.get()) {
            return;
        }
        leave();
        KsContentPage.ContentItem next = new KsContentPage.ContentItem();
        next.position = item.position + 1;
        next.id = String.valueOf(next.position + 1);
        next.materialType = 1;
        item = next;
        enter();
    }

    @Override
    public void onResume() {
        super.onResume();
        enter();
    }

    @Override
    public void onPause() {
        leave();
        super.onPause();
    }

    private void enter() {
        if (page != null && page.pageListener() != null) {
            page.pageListener().onPageEnter(item);
            page.pageListener().onPageResume(item);
        }
        if (page != null && page.videoListener() != null) {
            page.videoListener().onVideoPlayStart(item);
        }
    }

    private void leave() {
        if (page != null && page.pageListener() != null) {
            page.pageListener().onPagePause(item);
            page.pageListener().onPageLeave(item);
        }
    }
}
