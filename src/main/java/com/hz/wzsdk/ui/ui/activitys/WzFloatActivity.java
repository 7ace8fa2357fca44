package com.hz.wzsdk.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.fragmentation.AdHostTargetRunnable;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.BasisFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * Hosts the wz pages when the sdk type is 2 (float mode). WzSDKInitProcessor registers it as the default host; it
 * loads BasisFragment like WzFullActivity.
 */
public class WzFloatActivity extends WzActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ContentConfig.setWz_sdk_type(2);
        super.onCreate(savedInstanceState);
        if (findFragment(BasisFragment.class) == null) {
            SupportFragment mSupportFragment = new BasisFragment();
            mSupportFragment.addSupportArguments(getIntent().getExtras());
            loadRootFragment(R.id.content_view, mSupportFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AdHostTargetRunnable activeFragment = getActiveFragment();
        if (activeFragment instanceof BaseCoreFragment) {
            ((BaseCoreFragment) activeFragment).onKeyDownChild(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
