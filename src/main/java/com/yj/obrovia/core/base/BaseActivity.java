package com.yj.obrovia.core.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yj.obrovia.core.manager.ActivityStackManager;

/**
 * Base of the task screens: sets the layout of {@link #onBindLayout()}, then calls initView, initListener and
 * initData in that order. A screen that keeps the toolbar shows the SDK's title in the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityStackManager.getApplication() == null) ActivityStackManager.init(getApplication());
        if (getSupportActionBar() != null) {
            if (enableToolbar()) getSupportActionBar().setTitle(com.yj.obrovia.core.manager.ConfigManager.getInstance().getAppTitle());
            else getSupportActionBar().hide();
        }
        setContentView(onBindLayout());
        initView();
        initListener();
        initData();
    }

    public abstract int onBindLayout();

    public boolean enableToolbar() {
        return true;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }
}
