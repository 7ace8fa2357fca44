package app.lifecycle;

import android.app.Activity;

import app.novel.slide.SlideOffsetListener;

/**
 * Puts the screen below a SlideBackActivity back in place when that activity goes away (its
 * content was moved while the pane slid), then stops listening.
 */
public class AdExposureHost extends SlideOffsetListener {

    public AdExposureHost(SlideBackActivity activity) {
        super(activity);
    }

    @Override
    protected void resetScreenBelow() {
        SlideBackActivity slideBack = (SlideBackActivity) activity;
        Activity back = slideBack.mBackActivityRef != null ? slideBack.mBackActivityRef.get() : null;
        slideBack.setContentTranslation(back, 0);
    }
}
