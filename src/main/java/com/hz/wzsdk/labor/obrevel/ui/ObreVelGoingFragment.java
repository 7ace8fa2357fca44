/*
 * Shows the tasks the current user has in progress, fetched through ObrevelSdkManager with the
 * user's channel uuid and the OS build id. initView binds the views and the ObreVelGoingAdapter,
 * initListener wires clicks and pull-to-refresh, and initData triggers the first fetch. The
 * initial load, a refresh and a tap on the no-data layout all go through getData, whose callback
 * ends the refresh state and switches between the list and the no-data layout.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.http.OnResultAdapter;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xui.helper.XuiActivityHelper;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

import java.util.List;

/**
 * 进行中
 */
public class ObreVelGoingFragment extends BaseCoreFragment {

    private View mSpace;
    private ImageView mIvBack;
    private CustomRecyclerView mRecyclerView;
    private ObreVelGoingAdapter mAdapter;
    private LinearLayout mLlNoData;

    /**
     * Lets the user retry after an empty or failed load; the fast-double-click check stops
     * repeated taps from firing overlapping requests.
     */
    private void onNoDataClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        getData();
    }

    /**
     * Each successful call with items replaces the whole list rather than appending, so results
     * from earlier calls are discarded.
     */
    private void getData() {
        ObrevelSdkManager.getListCpaOngoing(_mActivity, UserInfoManager.getInstance().getUserInfo().getChUuid(), TokenManager.getOsBuildId(), new OnResultAdapter() {
            @Override
            public void onFail(String msg) {
                hideLoading(null);
                hideLoading();
                mRecyclerView.refreshComplete();
                mRecyclerView.setVisibility(View.GONE);
                // On failure the list is hidden even if it still had content, and the no-data
                // layout becomes the retry target.
                mLlNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccessObject(Object object) {
                hideLoading(null);
                hideLoading();
                mRecyclerView.refreshComplete();
                // The anonymous TypeToken subclass keeps the generic element type that Gson needs
                // to build ObreVelBean items; the result object is parsed from its string form.
                TypeToken<List<ObreVelBean>> typeToken = new TypeToken<List<ObreVelBean>>() {
                };
                List<ObreVelBean> list = GsonUtils.fromJson(object.toString(), typeToken.getType());
                // A null parse result and an empty array are both shown as no data.
                if (list == null || list.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlNoData.setVisibility(View.GONE);
                    mAdapter.replaceAll(list);
                }
            }
        });

    }

    private void onBackClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        pop();
    }

    public static ObreVelGoingFragment newInstance() {
        Bundle args = new Bundle();
        ObreVelGoingFragment fragment = new ObreVelGoingFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_obrevel_earn_going;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Relies on initView having already assigned mAdapter and the other views used below.
        mAdapter.setOnItemClickListener((view, bean, i) -> {
            // Opens the task detail screen for the tapped item by its task id.
            ObrevelSdkManager.launchCpaDetail(_mActivity, bean.getTask_id());
        });
        mLlNoData.setOnClickListener(this::onNoDataClick);
        mIvBack.setOnClickListener(this::onBackClick);
        mRecyclerView.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Everything arrives in one request, so load-more immediately reports that there
                // is nothing further.
                mRecyclerView.hasNoMore();
            }

            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy.
        XuiActivityHelper.register(_mActivity);
        mSpace = findViewById(R.id.space);
        mIvBack = findViewById(R.id.iv_obrevel_going_back);
        mLlNoData = findViewById(R.id.ll_obrevel_going_nodata);
        // The spacer is hidden only when the SDK type is 2; every other type shows it.
        if (ContentConfig.getWz_sdk_type() != 2) {
            mSpace.setVisibility(View.VISIBLE);
        } else {
            mSpace.setVisibility(View.GONE);
        }
        mRecyclerView = findViewById(R.id.rcv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ObreVelGoingAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onSupportVisible(boolean first) {
        super.onSupportVisible(first);
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        XuiActivityHelper.unregister(_mActivity);
        super.onDestroy();
    }
}
