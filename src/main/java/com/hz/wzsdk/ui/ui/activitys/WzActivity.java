/*
 * Shared base for the SDK's host activities. On creation it sets the common layout, writes the
 * guide flag, starts the timed ad and timed red-packet managers, and reports an app-start stat. It
 * also pauses and resumes the AppLog session along with the activity's own pause and resume.
 */
package com.hz.wzsdk.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdManager;
import com.hz.wzsdk.core.bll.dynamic.inner.TimedRedPacketManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;

public abstract class WzActivity extends QuickBasisActivity {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basis_layout);

        // This is written on every onCreate, so the flag is already "true" before any subclass
        // runs its own onCreate code.
        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "guide", "true");

        InnerAdManager.getInstance().startTimerAd(this);
        TimedRedPacketManager.getInstance().start(this);


        // This fires on every onCreate, so a recreated activity reports START_APP again.
        DelayPutStatHelper.getInstance().putStatImmediate(DelayPutStatHelper.DelayPutStatMnum.START_APP.key,"", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with resumeSession in onResume, so the AppLog session is paused whenever this
        // activity leaves the foreground.
        com.bytedance.applog.AppLog.impl.pauseSession();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.bytedance.applog.AppLog.impl.resumeSession();
        // QuickManager is told about the resume after the AppLog session has resumed.
        QuickManager.INSTANCE.onResume();
    }

}
