package com.hz.wzsdk.labor.obrevel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;
import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.http.OnResultAdapter;

import java.util.List;

/**
 * The answer-earn page (OPEN_OBREVEL_SDK): the task SDK's tasks for the user in a grid, each
 * opening its detail in the SDK; the tasks in progress open on their own page
 * (OPEN_OBREVEL_SDK_GOING).
 */
public class ObreVelFragment extends BaseCoreFragment {

    private NodeHeadView mNhvView;
    private GridView mGridView;
    private TextView mNoData;
    private ObreVelItemAdapter mAdapter;

    public static ObreVelFragment newInstance() {
        ObreVelFragment fragment = new ObreVelFragment();
        fragment.addSupportArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_obrevel_earn;
    }

    @Override
    protected void initView() {
        findViewById(R.id.space).setVisibility(ContentConfig.getWz_sdk_type() != 2 ? View.VISIBLE : View.GONE);
        mNhvView = findViewById(R.id.nhv_obrevel);
        mGridView = findViewById(R.id.gv_obrevel_tasks);
        mNoData = findViewById(R.id.tv_obrevel_nodata);
        mAdapter = new ObreVelItemAdapter(_mActivity);
        mGridView.setAdapter(mAdapter);
        mNhvView.setData("OPEN_OBREVEL_SDK", getActivity(), R.drawable.ic_defult_icon,
                getString(R.string.home_labor_answer_earn), new NodeHeadView.NodeActionListener() {
                    @Override
                    public void onShareSucceeded() {
                    }

                    @Override
                    public void onShareFailed(String msg) {
                    }

                    @Override
                    public void onClose() {
                        pop();
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener((view, bean, position) -> ObrevelSdkManager.launchCpaDetail(_mActivity, bean.getTask_id()));
        findViewById(R.id.tv_obrevel_going).setOnClickListener(v ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_OBREVEL_SDK_GOING", ""));
        mNoData.setOnClickListener(v -> {
            if (!ClickUtils.isFastDoubleClick(v)) {
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        MineInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info == null) {
            showNoData();
            UserInfoManager.getInstance().refreshUserInfo();
            return;
        }
        ObrevelSdkManager.getListCpaOngoing(_mActivity, info.getChUuid(), TokenManager.getOsBuildId(), new OnResultAdapter() {
            @Override
            public void onFail(String msg) {
                showNoData();
            }

            @Override
            public void onSuccessObject(Object object) {
                List<ObreVelBean> list = GsonUtils.fromJson(object.toString(), new TypeToken<List<ObreVelBean>>() {
                }.getType());
                if (list == null || list.isEmpty()) {
                    showNoData();
                } else {
                    mNoData.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                    mAdapter.replaceAll(list);
                }
            }
        });
    }

    private void showNoData() {
        mGridView.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
        super.onDestroy();
    }
}
