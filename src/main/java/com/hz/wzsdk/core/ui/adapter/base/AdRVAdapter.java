package com.hz.wzsdk.core.ui.adapter.base;

import android.app.Activity;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * A list adapter of a page that shows ads among its rows: it keeps the host activity and the
 * page's ad location for the rows that load one.
 */
public class AdRVAdapter<T> extends RVAdapter<T> {

    protected Activity mActivity;
    protected String mAdLocation;

    public AdRVAdapter(Activity activity, int layoutId) {
        this(activity, layoutId, "");
    }

    public AdRVAdapter(Activity activity, int layoutId, String adLocation) {
        super(activity, layoutId);
        this.mActivity = activity;
        this.mAdLocation = adLocation;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getAdLocation() {
        return mAdLocation;
    }

    /**
     * Releases the real-time info-flow ads shown on the page of this list (on close).
     */
    public void destroyAd() {
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }
}
