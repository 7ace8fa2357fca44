/*
 * Base for the main business page, which registers itself with QuickManager from onCreateView to
 * onDestroyView and switches its view pager tab on request. Tab requests arrive as a "path" int
 * array in the fragment arguments and are read when the view is created and each time the page
 * becomes visible. On resume it forwards a function code left in the activity intent to
 * QuickManager after 500 ms. When QuickManager reports chRemark 2, it starts the
 * "OPEN_CPL_LOOK_GIFT_EARN" operation.
 */
package com.hz.wzsdk.core.bll.quick;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * 功        能: 业务主页面，请务必继承
 */
public abstract class QuickMainFragment extends BaseCoreFragment
{

    public QuickMainFragment()
    {
    }

    @Override
    protected void initData() { }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuickManager.INSTANCE.addBasisFragment(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QuickManager.INSTANCE.removeBasisFragment(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        check();
        toArgumentsPage();
    }

    @Override
    public void onSupportVisible(boolean first) {
        super.onSupportVisible(first);
        // A route sent while a page stood over this one pops that page (QuickRouter.navigate) and
        // is read here, when this page is seen again.
        toArgumentsPage();
    }

    /**
     * Opens the tab that a router left under "path" (QuickRouter.navigate), once.
     */
    private void toArgumentsPage() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("path")) {
            int[] path = args.getIntArray("path");
            // Removing the key before routing makes each stored route act once, even though
            // onSupportVisible runs on every return; params stays in the bundle.
            args.remove("path");
            toPage(path, args.getString("params"));
        }
    }

    /**
     * Opens the tab paths[0] of the page's view pager; an empty path or an index out of range
     * leaves the current tab.
     */
    public void toPage(int[] paths, String params) {
        if (paths == null || paths.length == 0 || mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        // Only the first entry is used: with three tabs, {2, 1} opens tab 2 and {3} changes
        // nothing.
        int index = paths[0];
        if (index >= 0 && index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    private void check(){
        // Only a chRemark of 2 does anything, and it starts an operation by code with empty
        // params.
        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChRemarkCallback() {
            @Override
            public void onChRemark(int chRemark) {
                if (2 == chRemark){
                    QuickManager.INSTANCE.startWz(_mActivity, "OPEN_CPL_LOOK_GIFT_EARN","");
                }
            }
        });
    }

    /**
     * 处理页面唤起事件
     */
    private void handleStartWzEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // An intent with no key_func_opt value, or an empty one, is ignored; params defaults to an
        // empty string.
        String optCode = bundle.getString("key_func_opt", "");
        if (TextUtils.isEmpty(optCode)) {
            return;
        }
        String params = bundle.getString("key_func_param", "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), optCode, params);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
            return;


        postDelayed(new Runnable() {
            @Override
            public void run() {
                handleStartWzEvent(getActivity().getIntent());

                // Once routed, both extras are taken off the activity intent, so the next onResume
                // finds no key_func_opt and returns early in handleStartWzEvent.
                if (getActivity().getIntent() != null) {
                    getActivity().getIntent().removeExtra("key_func_opt");
                    getActivity().getIntent().removeExtra("key_func_param");
                }
            }
        },500);

    }

}
