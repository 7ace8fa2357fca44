/*
 * Builds the exit-confirmation dialog, which sums up today's cash and gold earnings from an
 * ExitTipBean and lets the user either leave or go back to earning. initView looks up the views,
 * wires both buttons, fills the texts and records a show event. Each button records its own
 * statistic key, forwards to the optional OnExitCallback and then dismisses. Optional rows for
 * withdrawable amount, available cash and available gold are hidden when the bean's value is
 * empty.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.dialog.ExitTipBean;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

public class ExitDialog extends AdDialog {

    private ExitTipBean tipBean;

    private TextView tvAmount;
    private TextView tvGold;
    private MultipleTextView mtvWithdrawAmount;
    private MultipleTextView mtvSignAmount;
    private MultipleTextView mtvNoviceAmount;
    private MultipleTextView mtvDailyTask;
    private MultipleTextView mtvAchieveTask;
    private MultipleTextView mtvSurplusAmount;
    private MultipleTextView mtvSurplusGold;
    private TextView tvExit;
    private TextView tvGoEarn;
    private OnExitCallback exitCallback;

    /**
     * The bean is read in initView, so it must not be null.
     */
    public ExitDialog(Activity context, ExitTipBean tipBean) {
        super(context);
        this.tipBean = tipBean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowLayout(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {
        tvAmount = findViewById(R.id.tv_amount);
        tvGold = findViewById(R.id.tv_gold);
        mtvWithdrawAmount = findViewById(R.id.mtv_withdrawal_amount);
        mtvSignAmount = findViewById(R.id.mtv_sign_amount);
        mtvNoviceAmount = findViewById(R.id.mtv_novice_amount);
        mtvDailyTask = findViewById(R.id.mtv_daily_task);
        mtvAchieveTask = findViewById(R.id.mtv_achive_task);
        mtvSurplusAmount = findViewById(R.id.mtv_surplus_amount);
        mtvSurplusGold = findViewById(R.id.mtv_surplus_gold);

        tvExit = findViewById(R.id.tv_exit);
        tvGoEarn = findViewById(R.id.tv_go_earn);

        // Exit path: records the click statistic, calls exit() if a callback is set, then
        // dismisses; with no callback the dialog simply closes.
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_CLICK.key,"");
                if(exitCallback!=null){
                    exitCallback.exit();
                }
                dismiss();
            }
        });

        // Stay path: recorded under the close key and routed to cancel(), so a caller can tell the
        // two outcomes apart.
        tvGoEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_CLOSE.key,"");
                if(exitCallback!=null){
                    exitCallback.cancel();
                }
                dismiss();
            }
        });

        // Both of today's figures are always shown, each followed by its unit string from
        // resources.
        tvAmount.setText(tipBean.getTodayGetAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
        tvGold.setText(tipBean.getTodayGetGold() + ResUtils.getString(R.string.hzwz_text_gold));
        // Each optional row follows the same rule: a null or empty string hides the row, otherwise
        // it is shown with the unit appended. Visibility is set in both branches rather than left
        // to the layout default.
        if (TextUtils.isEmpty(tipBean.getTodayWithdrawBalanceAmount())){
            mtvWithdrawAmount.setVisibility(View.GONE);
        }else {
            mtvWithdrawAmount.setVisibility(View.VISIBLE);
            mtvWithdrawAmount.setContentText(tipBean.getTodayWithdrawBalanceAmount()+ResUtils.getString(R.string.hzwz_text_yuan));
        }
        if (TextUtils.isEmpty(tipBean.getAvailableAmount())){
            mtvSurplusAmount.setVisibility(View.GONE);
        }else {
            mtvSurplusAmount.setVisibility(View.VISIBLE);
            // Only the available cash amount goes through WithdrawalTextUtils.parseAndFormat
            // before the unit is added; the other values are shown as received.
            mtvSurplusAmount.setContentText(WithdrawalTextUtils.parseAndFormat(tipBean.getAvailableAmount())+ResUtils.getString(R.string.hzwz_text_yuan));
        }
        if (TextUtils.isEmpty(tipBean.getAvailableGold())){
            mtvSurplusGold.setVisibility(View.GONE);
        }else {
            mtvSurplusGold.setVisibility(View.VISIBLE);
            mtvSurplusGold.setContentText(tipBean.getAvailableGold()+ResUtils.getString(R.string.hzwz_text_gold));
        }
        // The show statistic is recorded each time initView runs, after all content has been
        // filled.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.EXIT_APP_PAGE_SHOW.key,"");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exit_dialog;
    }

    /**
     * Left empty because the button listeners are attached in initView.
     */
    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    /**
     * Returns this so it can be chained onto the constructor call.
     */
    public ExitDialog setExitCallback(OnExitCallback exitCallback) {
        this.exitCallback = exitCallback;
        return this;
    }

    public interface OnExitCallback {
        void exit();

        void cancel();
    }
}
