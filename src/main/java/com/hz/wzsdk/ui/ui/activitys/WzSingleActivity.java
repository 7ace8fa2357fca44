package com.hz.wzsdk.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.fragmentation.AdHostTargetRunnable;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.umeng.socialize.UMShareAPI;

/**
 * Single mode host (QuickManager.startWzSingle): opens the one page that the routers give for the
 * key_func_opt / key_func_param extras as its root. A code that no router has a page for closes
 * the activity again.
 */
public class WzSingleActivity extends WzActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActiveFragment() != null) {
            // Recreated: the restored page stays.
            return;
        }
        String optCode = getIntent().getStringExtra(QuickManager.KEY_FUNC_OPT);
        String params = getIntent().getStringExtra(QuickManager.KEY_FUNC_PARAM);
        BaseCoreFragment fragment = TextUtils.isEmpty(optCode) ? null
                : QuickManager.INSTANCE.findAndroidPage(this, optCode, params);
        if (fragment == null) {
            LogUtils2.log("WzSingleActivity: no page for " + optCode);
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("path", new int[]{});
        bundle.putString("params", params);
        fragment.addSupportArguments(bundle);
        loadRootFragment(R.id.content_view, fragment);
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
