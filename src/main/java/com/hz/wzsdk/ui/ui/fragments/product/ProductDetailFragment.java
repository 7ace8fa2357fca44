package com.hz.wzsdk.ui.ui.fragments.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.dynamic.discover.ProductDetailPresenter;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.entity.product.ProductAlikeListBean;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.discover.DiscoverView;

/**
 * A product's page (PRODUCT_DETAIL with the app id, as the rank, collect, must-earn and sign rows
 * send it; PRODUCT_DETAIL_NEW from the recommended-nodes dialog): its icon, name and download button, a favourite button (ProductDetailPresenter's
 * toggleFavorite: opt 1 adds, 2 removes) and the similar products, each opening its own page.
 */
public class ProductDetailFragment extends MainHeaderFragment implements DiscoverView {

    private static final int OPT_ADD = 1;
    private static final int OPT_REMOVE = 2;

    @AutoPresenter
    ProductDetailPresenter presenter;

    private CustomToolBar mToolBar;
    private ImageView mIvIcon;
    private TextView mTvName;
    private AppDownloadButton mBtnDown;
    private TextView mTvCollect;
    private RecyclerView mRcvAlike;
    private ProductListAdapter alikeAdapter;

    private int appId;
    private boolean collected;

    /**
     * @param params the app id; a code may follow it (the video feed sends "10017auto")
     */
    public static ProductDetailFragment newInstance(String params) {
        int end = 0;
        while (params != null && end < params.length() && Character.isDigit(params.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("appId", Integer.parseInt(params.substring(0, end)));
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_product_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        appId = getArguments() == null ? 0 : getArguments().getInt("appId");
        mToolBar = findChildViewById(R.id.tool_bar);
        mIvIcon = findChildViewById(R.id.iv_app_icon);
        mTvName = findChildViewById(R.id.tv_app_name);
        mBtnDown = findChildViewById(R.id.ad_btn_down);
        mTvCollect = findChildViewById(R.id.tv_collect);
        mRcvAlike = findChildViewById(R.id.rcv_alike);
        mToolBar.setTitle(getString(R.string.hzwz_text_product_detail));
        alikeAdapter = new ProductListAdapter(getActivity(), 0, 0);
        alikeAdapter.setOnItemClickListener((view, item, position) -> {
            PutStatHelper.getInstance().reportEnter(item.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_DETAILS_SIMILARPRODUCT.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
        });
        mRcvAlike.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvAlike.setAdapter(alikeAdapter);
        showCollected();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(view -> pop());
        mTvCollect.setOnClickListener(v -> presenter.toggleFavorite(collected ? OPT_REMOVE : OPT_ADD, appId));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        presenter.loadAppDetail(appId);
        presenter.loadAlikeList(appId);
    }

    private void showCollected() {
        mTvCollect.setText(collected ? R.string.hzwz_text_product_collected : R.string.hzwz_text_product_collect);
        mTvCollect.setSelected(collected);
    }

    @Override
    public void getDetailInfo(AppDetailBean appDetailBean) {
        if (appDetailBean == null || getView() == null) {
            return;
        }
        GlideUtils.with(getContext(), appDetailBean.getAppIcon(), mIvIcon);
        mTvName.setText(appDetailBean.getAppName());
        mBtnDown.bindQuick(appId, appDetailBean.getPackageName(), 0, appDetailBean.getAppName(),
                appDetailBean.getAppIcon(), "", PutStatHelper.PutStatLocationEnumNew.LOC_DETAILS_SIMILARPRODUCT.index);
    }

    @Override
    public void onAlikeResult(ProductAlikeListBean bean) {
        if (bean != null && bean.getList() != null && getView() != null) {
            alikeAdapter.replaceAll(bean.getList());
        }
    }

    @Override
    public void collectResult(int opt, boolean ok) {
        if (!ok) {
            ToastUtils.toast(R.string.hzwz_text_product_collect_failed);
            return;
        }
        collected = opt == OPT_ADD;
        if (getView() != null) {
            showCollected();
        }
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(msg);
        }
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean bean) {
    }

    @Override
    public void shareConfigResult(ShareConfigBean shareConfigBean) {
    }
}
