/*
 * Shows the details of one withdrawal in a multi-level fission invite program and lets the user
 * act on its invoice. initView reads the request string and looks up the views, and initData asks
 * the presenter to load the detail. The presenter replies through multiFissionWithdrawalDetail or
 * multiFissionWithdrawalDetailFail. On success, the withdrawal type picks which rows are shown:
 * WeChat, company invoice or personal bank. A type-2 reply is kept in detailBean so that the
 * billing-type link can later open an invoice upload page or the invoice file.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.fission.WithdrawalDetailPresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;
import com.hz.wzsdk.ui.FissionsInviteWithdrawalDetailView;

public class FissionsInviteWithdrawalDetailFragment extends BaseCoreFragment implements FissionsInviteWithdrawalDetailView {
    private ImageView ivBack;
    @AutoPresenter
    WithdrawalDetailPresenter presenter;

    private TextView tvTransferType, tvMoney, tvWithdrawAmount, tvWechatNickname, tvWechatPaymentNo,
            tvBankAccount, tvBankAccountMobile, tvBankAccountIdCard, tvCompanyName, tvCompanyBankName,
            tvCompanyBankCode, tvCompanyBankAccount, tvInvoiceType, tvBillingType, tvCommission, tvPaymentStatus,
            tvApplyTime, tvSettlementTime, tvRemark, tvContactService, tvBillingTypeSea;

    private RelativeLayout rlWechatNickname, rlWechatPaymentNo, rlBankAccount, rlBankAccountMobile,
            rlBankAccountIdCard, rlCompanyName, rlCompanyBankName, rlCompanyBankCode, rlCompanyBankAccount,
            rlInvoiceType, rlBillingType;

    /**
     * The request string is read only from the "params" argument in initView, and newInstance puts
     * nothing into the bundle itself. It is passed unchanged to the presenter.
     */
    private String params;
    /**
     * This is set only by a type-2 (company invoice) reply. It stays null otherwise, which makes
     * the billing-type link do nothing.
     */
    private MultiFissionInviteWithdrawalDetailBean detailBean;

    /**
     * Loading is shown here and hidden again by whichever of the two presenter callbacks answers.
     */
    private void getData() {
        showLoading(null);

        presenter.loadWithdrawalDetail(params);
    }

    public static FissionsInviteWithdrawalDetailFragment newInstance() {
        Bundle bundle = new Bundle();
        FissionsInviteWithdrawalDetailFragment fragment = new FissionsInviteWithdrawalDetailFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_withdrawal_detail;
    }

    @Override
    protected void initListener() {
        super.initListener();

        // These listeners dereference views that initView assigns, so the lookups there must
        // already have run.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        tvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not wait for fetchContact; it only becomes reachable once that
                // fetch succeeded and made the view visible.
                ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
                DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "多级裂变推广提现详情页面(进入 [链接地址])");
            }
        });

        tvBillingTypeSea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the field rather than the reply directly, so the click depends on a
                // type-2 detail having arrived earlier.
                openBrowser(detailBean);
            }
        });

    }


    @Override
    protected void initView() {
        params = getSupportArguments().getString("params");

        //返回按钮
        ivBack = findViewById(R.id.iv_back);
        tvTransferType = findViewById(R.id.tv_transfer_type);
        tvMoney = findViewById(R.id.tv_money);
        tvWithdrawAmount = findViewById(R.id.tv_withdrawAmount);
        tvWechatNickname = findViewById(R.id.tv_wechatNickname);
        tvWechatPaymentNo = findViewById(R.id.tv_wechatPaymentNo);
        tvBankAccount = findViewById(R.id.tv_bankAccount);
        tvBankAccountMobile = findViewById(R.id.tv_bankAccountMobile);
        tvBankAccountIdCard = findViewById(R.id.tv_bankAccountIdCard);
        tvCompanyName = findViewById(R.id.tv_companyName);
        tvCompanyBankName = findViewById(R.id.tv_companyBankName);
        tvCompanyBankCode = findViewById(R.id.tv_companyBankCode);
        tvCompanyBankAccount = findViewById(R.id.tv_companyBankAccount);
        tvInvoiceType = findViewById(R.id.tv_invoiceType);
        tvBillingType = findViewById(R.id.tv_billingType);
        tvBillingTypeSea = findViewById(R.id.tv_billingType_sea);
        tvCommission = findViewById(R.id.tv_commission);
        tvPaymentStatus = findViewById(R.id.tv_paymentStatus);
        tvApplyTime = findViewById(R.id.tv_applyTime);
        tvSettlementTime = findViewById(R.id.tv_settlementTime);
        tvRemark = findViewById(R.id.tv_remark);
        tvContactService = findViewById(R.id.tv_contact_service);

        rlWechatNickname = findViewById(R.id.rl_wechatNickname);
        rlWechatPaymentNo = findViewById(R.id.rl_wechatPaymentNo);
        rlBankAccount = findViewById(R.id.rl_bankAccount);
        rlBankAccountMobile = findViewById(R.id.rl_bankAccountMobile);
        rlBankAccountIdCard = findViewById(R.id.rl_bankAccountIdCard);
        rlCompanyName = findViewById(R.id.rl_companyName);
        rlCompanyBankName = findViewById(R.id.rl_companyBankName);
        rlCompanyBankCode = findViewById(R.id.rl_companyBankCode);
        rlCompanyBankAccount = findViewById(R.id.rl_companyBankAccount);
        rlInvoiceType = findViewById(R.id.rl_invoiceType);
        rlBillingType = findViewById(R.id.rl_billingType);

        // The contact entry becomes visible only on success. On error it keeps whatever visibility
        // the layout gives it.
        ContactServiceManager.getInstance().fetchContact(6, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean contactServiceBean) {
                tvContactService.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorStr) {

            }
        });
    }


    @Override
    protected void initData() {
        getData();
    }


    @Override
    public void multiFissionWithdrawalDetail(MultiFissionInviteWithdrawalDetailBean bean) {
        hideLoading(null);
        hideEmptyView();

        if (bean != null) {
            tvTransferType.setText(bean.getWithdrawType());
            tvMoney.setText(bean.getWithdrawAmount());
            tvWithdrawAmount.setText(bean.getCashAmt());
            // The commission is shown with the 元 suffix appended, so a value of 1.5 displays as
            // "1.5元".
            tvCommission.setText(bean.getCommission() + "元");
            tvPaymentStatus.setText(bean.getPaymentStatus());
            tvApplyTime.setText(bean.getApplyTime());
            tvSettlementTime.setText(bean.getSettlementTime());
            tvRemark.setText(bean.getRemark());

            switch (bean.getType()) {
                case 1:
                    rlWechatNickname.setVisibility(View.VISIBLE);
                    tvWechatNickname.setText(bean.getWechatNickname());
                    rlWechatPaymentNo.setVisibility(View.VISIBLE);
                    tvWechatPaymentNo.setText(bean.getWechatPaymentNo());

                    rlCompanyName.setVisibility(View.GONE);
                    rlCompanyBankName.setVisibility(View.GONE);
                    rlCompanyBankCode.setVisibility(View.GONE);
                    rlCompanyBankAccount.setVisibility(View.GONE);
                    rlInvoiceType.setVisibility(View.GONE);
                    rlBillingType.setVisibility(View.GONE);
                    rlBankAccount.setVisibility(View.GONE);
                    rlBankAccountMobile.setVisibility(View.GONE);
                    rlBankAccountIdCard.setVisibility(View.GONE);

                    break;
                case 2:
                    rlWechatNickname.setVisibility(View.GONE);
                    rlWechatPaymentNo.setVisibility(View.GONE);

                    rlCompanyName.setVisibility(View.VISIBLE);
                    rlCompanyBankName.setVisibility(View.VISIBLE);
                    rlCompanyBankCode.setVisibility(View.VISIBLE);
                    rlCompanyBankAccount.setVisibility(View.VISIBLE);
                    rlInvoiceType.setVisibility(View.VISIBLE);
                    rlBillingType.setVisibility(View.VISIBLE);
                    rlBankAccount.setVisibility(View.GONE);
                    rlBankAccountMobile.setVisibility(View.GONE);
                    rlBankAccountIdCard.setVisibility(View.GONE);

                    tvCompanyName.setText(bean.getCompanyName());
                    tvCompanyBankName.setText(bean.getCompanyBankName());
                    tvCompanyBankCode.setText(bean.getCompanyBankCode());
                    tvCompanyBankAccount.setText(bean.getCompanyBankAccount());
                    tvInvoiceType.setText(bean.getInvoiceType());

                    // Only this branch stores the bean, because openBrowser acts only on type 2.
                    detailBean = bean;

                    // Only 1 means electronic invoice; every other value, including 0, is shown as
                    // paper invoice.
                    if(bean.getBillingType() == 1){
                        tvBillingType.setText("电子发票");
                    }else {
                        tvBillingType.setText("纸质发票");
                    }

                    break;
                case 3:
                    rlWechatNickname.setVisibility(View.GONE);
                    rlWechatPaymentNo.setVisibility(View.GONE);

                    rlCompanyName.setVisibility(View.GONE);
                    rlCompanyBankName.setVisibility(View.GONE);
                    rlCompanyBankCode.setVisibility(View.GONE);
                    rlInvoiceType.setVisibility(View.GONE);
                    rlBillingType.setVisibility(View.GONE);
                    // Type 3 reuses the company bank account row for the personal bank account
                    // number, so that row is shown while the other company rows stay hidden.
                    rlCompanyBankAccount.setVisibility(View.VISIBLE);
                    rlBankAccount.setVisibility(View.VISIBLE);
                    rlBankAccountMobile.setVisibility(View.VISIBLE);
                    rlBankAccountIdCard.setVisibility(View.VISIBLE);

                    tvCompanyBankAccount.setText(bean.getBankAccountNumber());
                    tvBankAccount.setText(bean.getBankAccount());
                    tvBankAccountMobile.setText(bean.getBankAccountMobile());
                    tvBankAccountIdCard.setText(bean.getBankAccountIdCard());
                    break;
            }
        }
    }


    @Override
    public void multiFissionWithdrawalDetailFail(String error) {
        hideLoading(null);
        hideEmptyView();

        ToastUtils.toast(error);
    }

    /**
     * The method takes one of three routes. With no invoice file, it opens the upload page with
     * the literal text "null" in the file slot. With a PDF file, it opens the upload page with the
     * file. With any other file, it hands the file address to the system viewer. For example,
     * status 0, invoice 12, withdrawal 34, no file and billing type 1 give "0&12&34&null&1".
     */
    public void openBrowser(MultiFissionInviteWithdrawalDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        if (detailBean.getType() != 2) {
            return;
        }
        // 参数格式：paymentStatus&invoiceId&withdrawId&invoiceFile&billingType
        if (TextUtils.isEmpty(detailBean.getInvoiceFile())) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_UPLOAD_INVOICE", (detailBean.getPaymentStatusInt() + "&" + detailBean.getInvoiceId() + "&" + detailBean.getWithdrawId() + "&" + "null" + "&" + detailBean.getBillingType()));
        } else if (detailBean.getInvoiceFile().endsWith(".pdf") || detailBean.getInvoiceFile().endsWith(".PDF")) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_UPLOAD_INVOICE", (detailBean.getPaymentStatusInt() + "&" + detailBean.getInvoiceId() + "&" + detailBean.getWithdrawId() + "&" + detailBean.getInvoiceFile() + "&" + detailBean.getBillingType()));
        } else {
            Uri uri = Uri.parse(detailBean.getInvoiceFile());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A new-task flag is added to this view intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
