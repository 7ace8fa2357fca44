/*
 * Full-screen host activity. It marks the SDK type as 1 and hosts a BasisFragment as the root
 * page, built from the launch intent's extras. It forwards activity results to UMShareAPI and lets
 * the active fragment see key presses before the base class handles them.
 */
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

public class WzFullActivity extends WzActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the type is already 1 while WzActivity and its parent
        // classes create.
        ContentConfig.setWz_sdk_type(1);
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores BasisFragment, so a new root is loaded
        // only when none exists.
        if (findFragment(BasisFragment.class) == null) {
            //这里可以设置第一个页面。也可设置传参
            SupportFragment mSupportFragment = new BasisFragment();
            mSupportFragment.addSupportArguments(getIntent().getExtras());
            loadRootFragment(R.id.content_view, mSupportFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The active fragment is cast to BaseCoreFragment, so every fragment hosted here must be
        // one. Its return value is ignored, and the event always reaches super.
        AdHostTargetRunnable activeFragment = getActiveFragment();
        if (activeFragment != null) {
            ((BaseCoreFragment) activeFragment).onKeyDownChild(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
