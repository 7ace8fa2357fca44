package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.outsidetask.CommonTaskFragment;

/**
 * The SDK's task page: the page of the given position ("pageType": 1 the task list, 9 the H5 task
 * page) in CommonTaskFragment, under the title in "title". The back key goes back in the page, and
 * leaves when the page has nothing to go back to.
 */
public class TaskPageActivity extends FragmentActivity implements AdDispatcher {

    public static final String EXTRA_PAGE_TYPE = "pageType";

    private static final String STATE_CONTAINER_ID = "containerId";

    private CommonTaskFragment fragment;

    private int containerId = View.NO_ID;

    public static void start(Context context, int pageType, String title) {
        Intent intent = new Intent(context, TaskPageActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        intent.putExtra(AsoWebViewActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(AsoWebViewActivity.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(containerId) instanceof CommonTaskFragment) {
            fragment = (CommonTaskFragment) getSupportFragmentManager().findFragmentById(containerId);
            fragment.setCallback(this);
            return;
        }
        fragment = CommonTaskFragment.newInstance(getIntent().getIntExtra(EXTRA_PAGE_TYPE, 1), false);
        fragment.setCallback(this);
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    @Override
    public void onBackPressed() {
        fragment.handleBack();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        finish();
    }
}
