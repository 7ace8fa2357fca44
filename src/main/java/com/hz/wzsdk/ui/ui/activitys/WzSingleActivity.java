package com.hz.wzsdk.ui.ui.activitys;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;

/**
 * Hosts one wz page alone (QuickManager.startWzSingle): the page of the key_func_opt extra,
 * with key_func_param; the activity closes when no router knows the code.
 */
public class WzSingleActivity extends WzActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String opt = getIntent().getStringExtra("key_func_opt");
        String param = getIntent().getStringExtra("key_func_param");
        BaseCoreFragment fragment = QuickManager.INSTANCE.findAndroidPage(this, opt, param);
        if (fragment == null) {
            finish();
            return;
        }
        loadRootFragment(R.id.content_view, fragment);
    }
}
