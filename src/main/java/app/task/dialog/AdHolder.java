/*
 * Shows an exit-confirmation dialog with the number of unfinished tasks and the unclaimed coin,
 * and passes the user's choice to an ExitListener. The constructor only stores the count, amount
 * and listener. The initViews hook reads them to build the highlighted message and wire the three
 * buttons, and onStart stretches the window to the screen size. Continuing and exiting go through
 * the listener, while the close icon only dismisses the dialog and reports an event.
 */
package app.task.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import app.kan.sdk.device.display.ScreenUtil;
import app.kan.sdk.report.ReportClient;
import app.kan.sdk.util.format.coin.JKTGoldUtils;
import app.dialog.base.BaseDialog3;

public class AdHolder extends BaseDialog3 {

    public TextView cancelView;
    public TextView submitView;
    public TextView titleView;
    public ImageView closeView;
    public ExitListener exitListener;
    public double coinAmount; //奖励金币
    public int taskCounnt; //未完成任务数

    public AdHolder(@NonNull Context context, int taskCounnt, double coinAmount, ExitListener listener) {
        super(context);
        exitListener = listener;
        this.coinAmount = coinAmount;
        this.taskCounnt = taskCounnt;
    }

    @Override
    public void initViews() {
        closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.exit_title_tv);
        cancelView = findViewById(R.id.cancel_tv);
        // Html.fromHtml renders both font tags in orange. For example, a taskCounnt of 3 shows a
        // highlighted "3个", and coinAmount is formatted by JKTGoldUtils with KanNewsSDK.unit
        // appended.
        titleView.setText(Html.fromHtml("您还有<font color='#FF4D00'>" + taskCounnt + "个</font>任务未完成，累计<font color='#FF4D00'>" + JKTGoldUtils.numberFormat(coinAmount) + KanNewsSDK.unit + "</font>未领取，您确定退出吗？"));
        submitView = findViewById(R.id.submit_tv);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing and the dialog stays open; otherwise
                // continueMake runs before the dialog is dismissed.
                if (exitListener != null) {
                    exitListener.continueMake();
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is reversed here: dismiss is called first, then exit.
                if (exitListener != null) {
                    dismiss();
                    exitListener.exit();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither continueMake nor exit fires here; only the analytics event is sent.
                dismiss();
                ReportClient.reportEvent("sdkRetainCloseClick");
            }
        });
        // Touches outside the dialog do not close it, so the buttons decide how it ends.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_exit_firm;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth();    //设置宽
        lp.height = ScreenUtil.getScreenHeight(); //设置高
        window.setAttributes(lp);
    }

    public interface ExitListener {

        void continueMake();

        void exit();
    }
}
