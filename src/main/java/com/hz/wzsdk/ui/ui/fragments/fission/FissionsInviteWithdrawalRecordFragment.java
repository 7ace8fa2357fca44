/*
 * Hosts a two-tab withdrawal screen for the fission invite program: the withdrawal record tab and
 * the tab for invoices still to upload. Each tab is a FissionsInviteWithdrawalRecordListFragment
 * built with index 0 or 1. Each time the screen becomes visible, it asks the presenter for a
 * filtered list, and the reply updates the count shown on the second tab's title.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.fission.FissionWithdrawalListPresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.MultiFissionContract.Fission.FissionsInviteWithdrawalRecordView;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import java.util.ArrayList;
import java.util.List;

public class FissionsInviteWithdrawalRecordFragment extends BaseCoreFragment implements FissionsInviteWithdrawalRecordView {
    private final List<SupportFragment> mFragments = new ArrayList<>();
    private ImageView ivBack;
    private SlidingTabLayout mTabLayout;
    private NoScrollViewPager mViewPager;

    @AutoPresenter
    FissionWithdrawalListPresenter presenter;

    private String title1 = "提现记录";
    private String title2 = "待上传发票";
    /**
     * The array copies the two titles when the fragment is created. Later changes to title2 do not
     * reach it, so the second tab's text is updated directly in multiFissionWithdrawalList.
     */
    private String[] titles = {title1, title2};

    public static FissionsInviteWithdrawalRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        FissionsInviteWithdrawalRecordFragment fragment = new FissionsInviteWithdrawalRecordFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_withdrawal_record;
    }

    @Override
    protected void initListener() {
        super.initListener();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    protected void initView() {
        //返回按钮
        ivBack = findViewById(R.id.iv_back);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.nsv_withdraw);

        mViewPager.setNoScroll(false);
        mFragments.clear();
        mFragments.add(FissionsInviteWithdrawalRecordListFragment.newInstance(0));
        mFragments.add(FissionsInviteWithdrawalRecordListFragment.newInstance(1));
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // The limit equals the page count, two, so both list pages stay alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setCurrentTab(0);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);

        // The request is sent on every call, whether the flag is true or false.
        presenter.requestWithdrawalListFiltered("", 1, 2);
    }

    @Override
    public void multiFissionWithdrawalList(MultiFissionInviteWithdrawalListBean invoiceListBean) {
        if (invoiceListBean != null) {
            if (invoiceListBean.getList() != null && invoiceListBean.getList().size() > 0) {
                title2 = "待上传发票" + "(" + invoiceListBean.getList().get(0).getInvoiceNum() + ")";
            } else {
                title2 = "待上传发票";
            }

            // Tab index 1 is the invoices-to-upload page added second in initView.
            TextView treasureTabText2 = mTabLayout.getTabView(1).findViewById(R.id.tv_tab_title);
            treasureTabText2.setText(title2);
        }
    }

    @Override
    public void multiFissionWithdrawalListFail(String error) {

    }

}
