/*
 * Runs start-up work for the entry activity, then a chain of permission checks driven by the
 * dynamic config. onCreate records the activity class with QuickManager, starts the first timer,
 * preloads ads and calls checkFilePermission, which runs again when a NewDynamicConfig event
 * arrives. A granted storage permission leads to checkLocationPermission. That method either
 * reports device info at once or, when location is forced, asks for location and then for GPS
 * through the settings screen, coming back through onActivityResult.
 */
package com.hz.wzsdk.core.bll.quick;

import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;
import permission.PermissionRequest.PermissionCallbacks.PermissionDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.PermissionGuideHelper;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerActivityManager;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;

import java.util.List;

/**
 * 功        能: 入口基础 Activity
 */
public abstract class QuickBasisActivity extends BaseCoreActivity
{

    private void checkFilePermission()
    {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        // A config that is not loaded yet ends the chain here; onEvent restarts it once a
        // NewDynamicConfig is posted.
        if (config == null || config.getBase()==null)
        {
            return;
        }
        // With forceFile anything but 1 nothing further happens, so the location check and device
        // report on this path come only after storage is granted.
        if(config.getBase().getForceFile() == 1){
            PermissionGuideHelper.requestPermissionsWithRationale(this,
                    PermissionUtils.getExternalStoragePermission(this),
                    "请打开文件读写权限，否则将无法使用此功能！",
                    new PermissionCallback2() {
                @Override
                public void onGranted(List<String> list, boolean z) {
                    checkLocationPermission();
                }

                @Override
                public void onDenied(List list, boolean z) {
                    PermissionDispatcher.dispatch(this, list, z);
                }
            });
        }
    }

    private void checkLocationPermission()
    {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        // With no config, or location not forced, device info is reported straight away without
        // asking for location.
        if (config == null || config.getBase() == null || config.getBase().getForceLocation() != 1)
        {
            DataApi.getInstance().reportDeviceInfo(this);
            return;
        }
        PermissionGuideHelper.requestPermissionsWithRationale(this,
                PermissionUtils.getLocationPermission(this),
                "请打开定位权限，否则将无法使用此功能！",
                new PermissionCallback2() {
            @Override
            public void onGranted(List<String> list, boolean z) {
                // The GPS check runs on the IO executor. With GPS off, the location settings
                // screen opens under request code 11122; otherwise device info is reported.
                TaskExecutor.getInstance().runOnIo(new Runnable() {
                    @Override
                    public void run() {
                        if (!PermissionUtils.checkGPSIsOpen(QuickBasisActivity.this)){
                            Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent,11122);
                        }else {
                            DataApi.getInstance().reportDeviceInfo(QuickBasisActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onDenied(List list, boolean z) {
                PermissionDispatcher.dispatch(this, list, z);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings screen reruns the whole location check, so a user
        // who leaves GPS off is sent to settings again.
        if (requestCode == 11122) {
            checkLocationPermission();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        QuickManager.INSTANCE.setBaseActivity(getClass());
        InnerActivityManager.getInstance().startFirstTimer(this);
        QuickManager.INSTANCE.preloadAd(this);

        checkFilePermission();
    }

    @Override
    public void onEvent(Object eventCode)
    {
        super.onEvent(eventCode);
        if (eventCode instanceof NewDynamicConfig)
        {
            checkFilePermission();
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent; a non-empty "path" extra is then
        // routed through startWz with empty params.
        setIntent(intent);
        String path = intent.getStringExtra("path");
        if (!TextUtils.isEmpty(path))
        {
            try
            {
                QuickManager.INSTANCE.startWz(this, path, "");
            } catch (Exception e)
            {
            }
        }
    }

}
