/*
 * A paged list of promoted apps and mini programs, for type 1 (ads) or type 2 (tasks) taken from
 * the arguments. getData asks PromotePresenter for 20 items of the current page. The presenter's
 * callbacks then feed getDataCallBack or hideLoadEtcView in the paging base. initAdapter maps the
 * type to funOpt before it builds PromoteListAdapter. An item click opens either a product detail
 * or a mini program and reports the click through StarJumpReporter. initView sets the toolbar
 * title and an HTML tip according to the type.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.starjump.StarJumpReporter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

/**
 * 推广点列表
 */
public class PromoteListMoreFragment extends BaseRcvPagingFragment<PromoteBean> implements PromoteListView{

    private static final String PARAM_TYPE = "param_type";

    @AutoPresenter
    private PromotePresenter mPresenter;
    private String funOpt;
    private int mType;
    private CustomToolBar mToolBar;
    private TextView tvTips;

    /**
     * Only types 1 and 2 store a "title" string resource id; for other types that key is absent.
     */
    public static PromoteListMoreFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        if(type ==1){
            bundle.putInt("title", R.string.look_around_ad_earn);
        } else if(type ==2){
            bundle.putInt("title", R.string.look_around_task_earn);
        }
        PromoteListMoreFragment fragment = new PromoteListMoreFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    public void getData() {
        // page is the paging base's counter, and the page size is fixed at 20.
        mPresenter.getPromoteList(20, page, mType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_paging_promote_list;
    }

    @Override
    public void getPromoteListFail(String err) {
        // Only hides the loading views; the error text is not shown here.
        hideLoadEtcView();
    }

    /**
     * Numbers items from 1 within this response only, before they reach the adapter. The paging
     * base takes whether there is no data, the opposite of isSuccess.
     */
    @Override
    public void getPromoteListSuccess(PromoteListBean promoteListBean, boolean isSuccess) {
        // Example: a page of 3 items gets nums 1, 2 and 3, and the next page starts again at 1.
        if(promoteListBean != null){
            if(promoteListBean.getList() != null && promoteListBean.getList().size()>0){
                for (int i = 0; i < promoteListBean.getList().size(); i++) {
                    promoteListBean.getList().get(i).setNum(i+1);
                }
            }
        }
        getDataCallBack(promoteListBean, !isSuccess);
    }

    @Override
    protected void initAdapter() {
        // Reads the argument here too, defaulting to 1. A type other than 1 or 2 leaves funOpt
        // null, which the adapter maps to funType 0.
        mType = getSupportArguments().getInt(PARAM_TYPE, 1);
        if (mType == 1) {
            funOpt = "STAR_JUMP_AD";
        } else if (mType == 2) {
            funOpt = "STAR_JUMP_TASK";
        }

        // ContentConfig.mBaseFinalBean and its ad location must already be loaded, because they
        // are dereferenced here without a check.
        mAdapter = new PromoteListAdapter(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getWA_LIST_INFORMATION_FLOW(), funOpt);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean bean, int layoutPosition) {
                // Apps open the "PRODUCT_DETAIL" page keyed by their app id, while mini programs
                // open their funcOpt directly.
                if (bean.getProductType() == 0) {
                    //应用

                    //打开商品详情
                    QuickManager.INSTANCE.startWithAndroid(PromoteListMoreFragment.this.getContext(), "PRODUCT_DETAIL", String.valueOf(bean.getAppId()));

                    // A version code that is not numeric is reported as 0.
                    if(mType==1){
                        StarJumpReporter.getInstance().reportTab(bean.getAppId(), RegexUtils.isNumeric(bean.getAppVersionCode()) ? Integer.parseInt(bean.getAppVersionCode()) : 0, bean.getAppVersionName(), bean.getPackageName(), 2, "STAR_JUMP_AD", 1);
                    } else if(mType==2){
                        StarJumpReporter.getInstance().reportTab(bean.getAppId(), RegexUtils.isNumeric(bean.getAppVersionCode()) ? Integer.parseInt(bean.getAppVersionCode()) : 0, bean.getAppVersionName(), bean.getPackageName(), 2, "STAR_JUMP_TASK", 1);
                    }
                } else {
                    //小程序

                    //小程序秒开
                    QuickManager.INSTANCE.startWithAndroid(PromoteListMoreFragment.this.getContext(), bean.getFuncOpt());

                    // Play info is reported only for mini-program clicks, never for app clicks.
                    DataApi.getInstance().reportPlayInfo(1,"",0, "",
                            bean.getFuncOpt(), bean.getFuncIcon(), bean.getFuncName(), 0);

                    // The mini-program report passes zero or empty app fields and ends with 2,
                    // where the app report ends with 1. A type other than 1 or 2 reports nothing.
                    if(mType==1){
                        StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_AD", 2);
                    }else if(mType==2){
                        StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_TASK", 2);
                    }
                }
            }
        });
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initView() {
        super.initView();

        mType = getSupportArguments().getInt(PARAM_TYPE, 1);

        mToolBar = findViewById(R.id.tool_bar);
        tvTips = findViewById(R.id.tv_tips);

        String text = "";
        // For a type other than 1 or 2 the tip is hidden, and text stays empty, so fromHtml sets
        // empty text.
        if(mType == 1){
            mToolBar.setTitle("看广告赚钱");
            text = "以下产品中，点击<font color=\"#FF304E\">“观看广告”</font>可赚钱，看的越多收益越高";
        } else if(mType == 2){
            mToolBar.setTitle("做任务赚钱");
            text = "以下产品中，点击<font color=\"#FF304E\">“做任务”</font>可赚钱，做的越多，收益越高";
        } else {
            tvTips.setVisibility(View.GONE);
        }

        // Html.fromHtml renders the font tag, so the quoted phrase appears in its own colour.
        tvTips.setText(Html.fromHtml(text));

        mToolBar.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView iv) {
                // The toolbar back icon pops this fragment off the stack.
                pop();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
