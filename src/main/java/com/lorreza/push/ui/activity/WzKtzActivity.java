/*
 * Activity that starts the inner timed ad and the timed red packet for itself, then hosts
 * KtzBasisFragment in its content view.
 */
package com.lorreza.push.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdManager;
import com.hz.wzsdk.core.bll.dynamic.inner.TimedRedPacketManager;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.lorreza.push.R;
import com.lorreza.push.ui.fragment.KtzBasisFragment;

public class WzKtzActivity extends QuickBasisActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InnerAdManager.getInstance().startTimerAd(this);
        TimedRedPacketManager.getInstance().start(this);
        setContentView(R.layout.activity_ktz_basis_layout);
        // A new fragment is made only when none is attached, so a recreated activity reuses the
        // restored one instead of stacking a duplicate root; the launching intent's extras become
        // its arguments.
        if (findFragment(KtzBasisFragment.class) == null) {
            KtzBasisFragment fragment = new KtzBasisFragment();
            fragment.addSupportArguments(getIntent().getExtras());
            loadRootFragment(R.id.content_view, fragment);
        }
    }

}
