/*
 * Binds each single withdrawal entry inside a monthly group, showing its type, amount, time and
 * status text. The status is coloured from the payment status code. Tapping the row opens the
 * withdrawal detail entry. Tapping the status can open the invoice upload entry for some records.
 */
package com.hz.wzsdk.ui.ui.adapter.fission;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;

public class FissionsInviteWithdrawalRecordListAdapter extends RVAdapter<MultiFissionInviteWithdrawalListBean.ListBean.RecordListBean> {

    private TextView tvTitle;
    private TextView tvAmount;
    private TextView tvTime;
    private TextView tvStatus;
    private RelativeLayout layout_2;

    public FissionsInviteWithdrawalRecordListAdapter(Activity activity) {
        super(R.layout.layout_fissions_invite_withdrawal_record_list);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, MultiFissionInviteWithdrawalListBean.ListBean.RecordListBean bean, int position) {
        tvTitle = holder.getView(R.id.tv_title);
        tvAmount = holder.getView(R.id.tv_amount);
        tvTime = holder.getView(R.id.tv_time);
        tvStatus = holder.getView(R.id.tv_status);
        layout_2 = holder.getView(R.id.relative);

        tvTitle.setText(bean.getWithdrawType());
        tvAmount.setText(bean.getWithDrawAmt());
        tvTime.setText(bean.getWithDrawTime());
        tvStatus.setText(bean.getStatus());
        // Codes 1, 3 and 6 use one colour, codes 2 and 4 another, and 5 a third. Any other code
        // leaves the status text colour unchanged.
        switch (bean.getPaymentStatus()) {
            case 1:
            case 3:
            case 6:
                tvStatus.setTextColor(ResUtils.getColor(R.color.hzwz_color_f65446));
                break;
            case 4:
            case 2:
                tvStatus.setTextColor(ResUtils.getColor(R.color.hzwz_color_f3a146));
                break;
            case 5:
                tvStatus.setTextColor(ResUtils.getColor(R.color.hzwz_color_57d894));
                break;
        }
        // The click on the row passes only the withdraw id, but the status click below carries
        // several fields.
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_WITHDRAWAL_DETAIL", bean.getWithdrawId());
            }
        });

        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when type is 2 and payment status is 1 to 4. A record with type 2 and
                // status 5, or type 1 and status 2, does nothing when tapped.
                if (bean.getType() == 2 && (bean.getPaymentStatus() == 1 || bean.getPaymentStatus() == 2 || bean.getPaymentStatus() == 3 || bean.getPaymentStatus() == 4)) {
                    // Builds one parameter by joining five fields with "&" in a fixed order:
                    // payment status, invoice id, withdraw id, invoice file, billing type. A null
                    // field is joined as the text "null".
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_UPLOAD_INVOICE",
                            bean.getPaymentStatus() + "&" + bean.getInvoiceId() + "&" + bean.getWithdrawId() + "&" + bean.getInvoiceFile() + "&" + bean.getBillingType());
                }
            }
        });
    }
}
