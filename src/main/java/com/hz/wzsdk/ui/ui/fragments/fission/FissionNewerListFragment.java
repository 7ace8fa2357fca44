/*
 * Shows a paged list of the user's new apprentices (新徒) under a toolbar, on top of a paging
 * recycler base fragment. The base calls getData with its current page. This fragment then asks
 * the presenter for 15 items of that page on a TaskExecutor worker. The presenter answers through
 * getNewerList, which hands the bean and the first-page flag back to the base through
 * getDataCallBack. The toolbar's right icon opens an explanatory popup, and the adapter's
 * destroyAd is called in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xui.widget.popupwindow.easypopup.EasyPopup;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.fission.NewerListPresenter;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;
import com.hz.wzsdk.ui.MultiFissionContract.Fission.NewerListView;
import com.hz.wzsdk.ui.ui.adapter.fission.NewerInfoAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 新徒列表
 */
public class FissionNewerListFragment extends BaseRcvPagingFragment<NewerListBean.ListItemBean> implements NewerListView {

    @AutoPresenter
    private NewerListPresenter mPresenter;

    /**
     * The toolbar title goes in as a string resource id under the "title" key, not as text.
     */
    public static FissionNewerListFragment newInstance() {
        FissionNewerListFragment instance = new FissionNewerListFragment();
        Bundle args = new Bundle();
        args.putInt("title", R.string.wz_newer_list);
        instance.addSupportArguments(args);

        return instance;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_paging_single_list_with_toolbar;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new NewerInfoAdapter(_mActivity);
    }

    /**
     * mToolBar is a base-class field, so the base setup runs first and the right icon and its
     * listener are added afterwards.
     */
    @Override
    protected void initView() {
        super.initView();
        mToolBar.setRightImage(R.drawable.ic_fission_reward_desc);
        mToolBar.setRightImageVisible(View.VISIBLE);

        mToolBar.setOnRightClickListener(new CustomToolBar.OnRightClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap that arrives too soon is dropped, so two popups are not opened on
                // top of each other.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                showDescPop(v);
            }
        });
    }

    /**
     * Nothing is loaded here; the list is fetched only through getData.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void getData() {
        // The presenter call runs on a TaskExecutor worker, with 15 as the page size. page is read
        // when the task runs, not when it is queued.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                mPresenter.loadNewerList(15, page);
            }
        });


    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(this::onBackClick);
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    /**
     * 显示说明弹窗
     */
    private void showDescPop(View v) {
        EasyPopup popup = new EasyPopup(_mActivity);

        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_reward_desc_pop, null);

        TextView tvDesc = contentView.findViewById(R.id.tv_desc);

        tvDesc.setText("通过您分享链接下载APP并登录的用户，如果是平台新用户，即会自动成为您的徒弟；如果该用户已经注册过平台，即不能成为新徒弟。");
        // The size comes from the dp_241 and dp_104 dimensions.
        popup.setContentView(contentView)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_241))
                .setHeight(getResources().getDimensionPixelSize(R.dimen.dp_104))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true);

        popup.createPopup();

        // The x offset of minus dp_205 moves the popup's left edge 205dp left of the anchor's left
        // edge. A popup 241dp wide therefore ends 36dp right of that edge, under the right-side
        // icon.
        popup.showAsDropDown(v, -getResources().getDimensionPixelSize(R.dimen.dp_205), 0);
    }

    @Override
    public void getNewerList(NewerListBean bean, boolean isFirst) {
        // isFirst is passed through unchanged, so the paging base decides how this page is merged
        // into the list.
        getDataCallBack(bean, isFirst);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is created as a NewerInfoAdapter in initAdapter, which keeps the cast valid.
        // The null check covers a fragment destroyed before initAdapter ran.
        if (mAdapter != null){
            ((NewerInfoAdapter) mAdapter).destroyAd();
        }
    }
}
