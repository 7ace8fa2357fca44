package com.hz.wzsdk.ui.ui.fragments.product;

import android.os.Bundle;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.ProductListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.product.ProductListBean;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.user.product.ProductListPresenter;

/**
 * The product library (PRODUCT_APP, PRODUCT_GAME and their _HOT codes): the apps (appType 2) or
 * games (1) of all categories, by pay (groupType 1) or by heat (2), a page at a time; a row opens
 * the product's detail.
 */
public class ProductListFragment extends BaseRcvPagingFragment<ProductBean> implements ProductListView {

    @AutoPresenter
    ProductListPresenter presenter;

    private int appType;
    private int groupType;

    public static ProductListFragment newInstance(int appType, int groupType) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", appType == 1 ? R.string.hzwz_text_product_game : R.string.hzwz_text_product_app);
        bundle.putInt("appType", appType);
        bundle.putInt("groupType", groupType);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            appType = args.getInt("appType");
            groupType = args.getInt("groupType");
        }
        super.initView();
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ProductListAdapter(getActivity(), appType, groupType);
        mAdapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId())));
    }

    @Override
    public void getData() {
        presenter.loadProducts(page, 0, appType, groupType);
    }

    @Override
    public void onProductListResult(ProductListBean bean, boolean isError) {
        getDataCallBack(bean, isError);
    }
}
