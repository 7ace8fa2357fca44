package com.hz.wzsdk.ui.ui.activitys;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.BasisFragment;

/**
 * The host of the wz pages for sdk type 2; WzSDKInitProcessor registers it.
 */
public class WzFloatActivity extends WzActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ContentConfig.setWz_sdk_type(2);
        super.onCreate(savedInstanceState);
        if (findFragment(BasisFragment.class) == null) {
            SupportFragment fragment = new BasisFragment();
            fragment.addSupportArguments(getIntent().getExtras());
            loadRootFragment(R.id.content_view, fragment);
        }
    }
}
