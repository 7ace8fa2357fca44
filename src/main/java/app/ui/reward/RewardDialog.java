/*
 * Shows a reward progress dialog built from one layout inflated in the constructor, with its views
 * cached in fields. Callers chain setRewardText, setAmount and bindRequest before show. setAmount
 * compares the cash amount with a fixed threshold of 10 to pick texts and size a progress bar.
 * bindRequest lends the dialog's countdown view to an AdTarget until dismiss takes it back, and
 * the confirm button runs the optional confirmListener and then always dismisses.
 */
package app.ui.reward;

import app.common.task.ScreenMetrics;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;

/*
领取红包对话框
 */

public class RewardDialog extends AlertDialog {
    public View contentView;

    public View progressView;
    public TextView titleView;
    public TextView typeView;
    public TextView rewardView;
    public TextView tipsView;
    public CountDownTextView countDownView;
    public TextView balanceView;
    public View finishSymbolView;


    public TextView confirmButton;
    public AdTarget request;

    /**
     * Optional; it runs before dismiss, so it sees the dialog still open.
     */
    public View.OnClickListener confirmListener;

    public RewardDialog(Context context) {
        super(context);

        contentView = View.inflate(context, R.layout.obrevel_everyday188_reward_dialog, null);

        titleView = contentView.findViewById(R.id.tv_title);
        typeView = contentView.findViewById(R.id.tv_type);
        rewardView = contentView.findViewById(R.id.tv_reward);
        tipsView = contentView.findViewById(R.id.tv_tips);
        balanceView = contentView.findViewById(R.id.tv_balance);
        countDownView = (CountDownTextView) contentView.findViewById(R.id.tv_countdown);
        View progressParentView = contentView.findViewById(R.id.layout_progress);
        progressView = contentView.findViewById(R.id.progress);
        finishSymbolView = contentView.findViewById(R.id.symbol_progress_finish);

        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(v);
                dismiss();
            }
        });

    }

    public RewardDialog setRewardText(String text) {
        rewardView.setText(text);
        return this;
    }

    public RewardDialog setAmount(float amount) {

        // At 10 or above, the title, tips and button texts change. The else branch sets only the
        // tips, so a later call with a smaller amount keeps the earlier title and button text.
        if (amount >= 10) {
            titleView.setText("恭喜您！可以领取啦");
            tipsView.setText("金额满￥10，请领取");
            finishSymbolView.setVisibility(View.VISIBLE);
            confirmButton.setText("立即查看");
        } else {
            float differentialPrice = 10 - amount;
            tipsView.setText(String.format("仅差￥%.2f就能领取", differentialPrice));
            finishSymbolView.setVisibility(View.INVISIBLE);
        }
        balanceView.setText(String.format("我的现金：￥%.2f", amount));

        // The bar width is the amount's share of 10, capped at 1, times 210dp in pixels: an amount
        // of 3.5 gives 0.35 of the full width, and 12 gives the full width.
        float progressRatio = Math.min(amount / 10, 1f);
        float x = ScreenMetrics.getInstance().dpToPx(210.0F);
        int itemWidth = (int) (progressRatio * x);
        ViewGroup.LayoutParams plp = progressView.getLayoutParams();
        plp.width = itemWidth;
        progressView.setLayoutParams(plp);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the countdown reference handed out by bindRequest is cleared; the request field
        // itself is kept.
        if (request != null) {
            request.countdownView = null;
        }
    }

    /**
     * request must be non-null, because its countdownView is set straight away.
     */
    public RewardDialog bindRequest(AdTarget request) {
        this.request = request;
        request.countdownView = this.countDownView;
        return this;
    }

    @Override
    public void show() {
        super.show();

        // The dim amount and the custom content are applied only after super.show();
        // setContentView here replaces the alert's default content with contentView.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);

        setContentView(contentView);
    }
}
