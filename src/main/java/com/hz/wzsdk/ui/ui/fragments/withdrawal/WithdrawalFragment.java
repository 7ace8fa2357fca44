package com.hz.wzsdk.ui.ui.fragments.withdrawal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.entity.dialog.WithdrawalRecommendBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalPoorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalSuccessDialog;
import com.hz.wzsdk.ui.MultiFissionContract.transaction.WithdrawalView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.transaction.WithdrawalPresenter;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.withdrawal.WithdrawalRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.Locale;

/**
 * The withdrawal page (WITHDRAWAL): the cash balance, the amounts of the withdrawal config to
 * choose from and the latest withdrawals. An amount whose mode names a route code (funcOpt) opens
 * that code; another is applied for with the config's scheme. The server's answer shows the
 * success dialog (paid at once, or waiting for a check), the too-poor dialog (600012), or its
 * message; a refused withdrawal then offers the recommended app.
 */
public class WithdrawalFragment extends MainHeaderFragment implements WithdrawalView {

    private static final String ERROR_POOR = "600012";

    @AutoPresenter
    private WithdrawalPresenter mPresenter;

    private CustomToolBar mToolBar;
    private TextView mTvCash;
    private TextView mTvGold;
    private RecyclerView mRcvModes;
    private Button mBtnWithdraw;
    private TextView mTvRecordMore;
    private RecyclerView mRcvRecord;
    private FrameLayout mFlContent;

    private RVAdapter<WithdrawalConfigBean.WithdrawalModeBean> modeAdapter;
    private WithdrawalRecordAdapter recordAdapter;
    private WithdrawalConfigBean withdrawalConfig;
    private int selected = -1;

    public static WithdrawalFragment newInstance() {
        return new WithdrawalFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_withdrawal;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = findChildViewById(R.id.tool_bar);
        mTvCash = findChildViewById(R.id.tv_cash);
        mTvGold = findChildViewById(R.id.tv_gold);
        mRcvModes = findChildViewById(R.id.rcv_modes);
        mBtnWithdraw = findChildViewById(R.id.btn_withdraw);
        mTvRecordMore = findChildViewById(R.id.tv_record_more);
        mRcvRecord = findChildViewById(R.id.rcv_record);
        mFlContent = findChildViewById(R.id.fl_content);
        mToolBar.setTitle(getString(R.string.hzwz_text_withdrawal_title));

        modeAdapter = new RVAdapter<WithdrawalConfigBean.WithdrawalModeBean>(R.layout.item_withdrawal_mode) {
            @Override
            protected void convert(RVAdapter.ViewHolder holder, WithdrawalConfigBean.WithdrawalModeBean item, int position) {
                TextView tvAmount = holder.getView(R.id.tv_amount);
                tvAmount.setText(String.format(Locale.ROOT, getString(R.string.hzwz_text_withdrawal_amount), item.getAmount()));
                tvAmount.setSelected(position == selected);
            }
        };
        modeAdapter.setOnItemClickListener((view, item, position) -> {
            selected = position;
            modeAdapter.notifyDataSetChanged();
        });
        mRcvModes.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRcvModes.setAdapter(modeAdapter);

        recordAdapter = new WithdrawalRecordAdapter();
        mRcvRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvRecord.setAdapter(recordAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(this::onBackClick);
        mTvRecordMore.setOnClickListener(v -> QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWA_DETAIL"));
        mTvCash.setOnClickListener(v -> QuickManager.INSTANCE.startWithAndroid(getContext(), "INCOME_DETAIL_CASH"));
        mBtnWithdraw.setOnClickListener(this::onWithdrawClick);
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    private void onWithdrawClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (withdrawalConfig == null || selected < 0 || selected >= modeAdapter.getItemCount()) {
            ToastUtils.toast(getString(R.string.hzwz_text_withdrawal_choose));
            return;
        }
        WithdrawalConfigBean.WithdrawalModeBean mode = withdrawalConfig.getList().get(selected);
        if (mPresenter.hasFuncOpt(mode)) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), mode.getFuncOpt());
            return;
        }
        mPresenter.submitWithdraw(mode.getWithdrawId(), withdrawalConfig.getSchemeId());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(mFlContent);
        mPresenter.loadAll();
        mPresenter.loadWithdrawalRecords();
    }

    @Override
    public void onEvent(Object msg) {
        super.onEvent(msg);
        if (msg instanceof MineInfo) {
            showBalance((MineInfo) msg);
        }
    }

    private void showBalance(MineInfo info) {
        mTvCash.setText(info.getShowAmount());
        mTvGold.setText(String.valueOf(info.getGold()));
    }

    @Override
    public void onWithdrawalPageDataResult(MineInfo mineInfo, WithdrawalConfigBean bean) {
        hideLoading(mFlContent);
        hideErrorView(mFlContent);
        showBalance(mineInfo);
        withdrawalConfig = bean;
        selected = bean.getList() == null || bean.getList().isEmpty() ? -1 : 0;
        modeAdapter.replaceAll(bean.getList() == null ? new java.util.ArrayList<>() : bean.getList());
    }

    @Override
    public void onWithdrawalPageError() {
        hideLoading(mFlContent);
        showErrorView(mFlContent);
    }

    @Override
    public void onWithdrawalRecordResult(WithdrawalRecordListBean bean) {
        recordAdapter.replaceAll(bean == null ? new java.util.ArrayList<>() : bean.getList());
    }

    @Override
    public void onWithdrawalNodeListResult(WithdrawalNodeListBean bean) {
    }

    @Override
    public void onWithdrawalResult(boolean isSuccess, boolean isNeedCheck, String msg, String code) {
        AdDialog dialog = null;
        if (isSuccess) {
            // msg is the amount shown, code the fee
            dialog = isNeedCheck ? new EarnWithdrawalSuccessDialog(getActivity(), msg, code)
                    : new WithdrawalSuccessDialog(getActivity(), msg, code, getString(R.string.hzwz_text_withdrawal_success_desc));
            UserInfoManager.getInstance().refreshUserInfo();
            mPresenter.loadWithdrawalRecords();
        } else if (TextUtils.equals(code, ERROR_POOR)) {
            dialog = new WithdrawalPoorDialog(getActivity());
        } else {
            ToastUtils.toast(msg);
            mPresenter.loadRecommend();
        }
        if (dialog != null) {
            DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
        }
    }

    @Override
    public void onWithdrawalFailRec(WithdrawalRecommendBean bean) {
        DialogManager.getInstance().showWithdrawalRecommend(getActivity(), bean);
    }

    @Override
    public void onToast() {
        ToastUtils.toast(getString(R.string.hzwz_text_withdrawal_net_error));
    }
}
