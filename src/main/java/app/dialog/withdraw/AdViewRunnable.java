/*
 * Notice shown after a withdrawal is submitted. initViews shows the amount and the current time,
 * then starts a 4-second countdown. Each tick writes the remaining time into the button label.
 * When the countdown finishes, the listener gets result 2 and the dialog dismisses itself. Tapping
 * the button sends result 1 but does not stop the timer or dismiss. onStart makes the window fill
 * its parent.
 */
package app.dialog.withdraw;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.talbenia.kankanzhuan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.dialog.base.AppCore;

import app.kan.sdk.device.display.ScreenUtil;

import app.util.time.TimeFormat;

public class AdViewRunnable extends AppCore implements View.OnClickListener {
    public Context context;
    /**
     * The constructor always overwrites this value. A null argument becomes the text "null" when
     * appended in initViews.
     */
    public String amount = "0元";
    public WithdrawSubmittedListener listener;
    public TextView submittedTimeText;
    public TextView knowButton;
    public TextView amountText;
    public CountDownTimer countdownTimer;
    /**
     * Total countdown length in milliseconds. Ticks come every 1000ms (set in startCountdown), so
     * the label updates about four times.
     */
    public long countdownMillis = 4000;

    public AdViewRunnable(@NonNull Context context, String amount) {
        super(context);
        this.context = context;
        this.amount = amount;
    }


    public void setListener(WithdrawSubmittedListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        submittedTimeText = findViewById(R.id.dialog_withdrawa_submitted_time);
        amountText = findViewById(R.id.dialog_withdrawa_submitted_amount);
        knowButton = findViewById(R.id.dialog_withdrawa_submitted_know_ed);
        knowButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // The amount string is appended directly to the label with no separator, so the caller
        // must supply any unit or spacing.
        amountText.setText(context.getResources().getString(R.string.str_withdraw_withdrawal_amount) + amount);

        Date date = new Date();
        // Pattern uses a 24-hour clock with the device's default time zone and locale, and records
        // when the dialog is created, not when it is shown.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = formatter.format(date);
        strDate = context.getResources().getString(R.string.str_withdraw_application_time) + strDate;
        submittedTimeText.setText(strDate);
        // The countdown starts during onCreate, before onStart sizes and shows the window.
        startCountdown();
    }

    @Override
    public int getLayoutId() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.sdk_dialog_withdraw_submitted_layout, null, false);
        return R.layout.sdk_dialog_withdraw_submitted_layout;
    }

    public void startCountdown() {
        // Cancelling any earlier timer keeps repeated calls from leaving two timers that would
        // both notify and dismiss.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // CountDownTimer fires its first onTick right after start, then roughly once per second,
        // and calls onFinish once the 4000ms have elapsed.
        countdownTimer = new CountDownTimer(countdownMillis, 1000) {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTick(long millisUntilFinished) {
                String tips = context.getResources().getString(R.string.str_withdraw_know_ed);
                tips = tips + "(" + TimeFormat.formatDuration(millisUntilFinished, 2) + ")";
                knowButton.setText(tips);
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    // Result 2 marks the countdown running out; data is always 0.
                    listener.setItemOnClick(2, 0);
                }
                // The listener is notified before the dialog closes.
                dismiss();
            }
        };

        countdownTimer.start();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.dialog_withdrawa_submitted_know_ed) {
            // Result 1 marks a button tap. The timer keeps running, so unless the listener
            // dismisses and cancels, result 2 still follows when the countdown ends.
            if (listener != null)
                listener.setItemOnClick(1, 0);
        }
    }

    // 仅调整窗口大小，不控制背景
    @Override
    public void onStart() {
        // The base class first sets 380dp width with wrap-content height; everything below
        // replaces that.
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // 获取屏幕宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth();
        lp.height = ScreenUtil.getScreenHeight();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // setLayout overwrites the lp values set above with MATCH_PARENT in both directions, so
        // the window fills its parent.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * result is 1 for a tap and 2 for the countdown ending; data is 0 in both cases.
     */
    public interface WithdrawSubmittedListener {
        void setItemOnClick(int result, Object data);
    }
}
