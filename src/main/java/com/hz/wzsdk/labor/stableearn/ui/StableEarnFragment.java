package com.hz.wzsdk.labor.stableearn.ui;

import android.os.Bundle;

import com.hz.wzsdk.labor.xsearn.ui.XsEarnFragment;

/**
 * The stable-earn page (OPEN_QUICKBOX_EARN): like the bounty page, the node that the route's
 * argument names, from the server's node detail.
 */
public class StableEarnFragment extends XsEarnFragment {

    public static StableEarnFragment newInstance() {
        StableEarnFragment fragment = new StableEarnFragment();
        fragment.addSupportArguments(new Bundle());
        return fragment;
    }
}
