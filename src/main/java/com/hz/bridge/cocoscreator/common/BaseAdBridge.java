package com.hz.bridge.cocoscreator.common;

import android.view.View;

import com.hz.bridge.cocoscreator.ActivityHolder;

/**
 * A bridge whose ad has a view in the game's screen: the game shows or hides it.
 */
public class BaseAdBridge {

    private View adView;

    /**
     * The view that setVisible shows or hides (null: none yet).
     */
    protected void setAdView(View view) {
        adView = view;
    }

    public void setVisible(final boolean visible) {
        ActivityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
