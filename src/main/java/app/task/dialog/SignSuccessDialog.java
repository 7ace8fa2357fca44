/*
 * Shows a non-cancelable, full-screen dialog announcing the coins earned by signing in, as "+"
 * followed by the coin string and the SDK unit. The constructor sets the content and stores the
 * listener and coin, then setupViews sizes the window and binds the views. Continue notifies the
 * listener and closes the dialog; the close icon closes it and reports a sdkSignCloseClick event.
 */
package app.task.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import app.dialog.base.BaseDialog2;
import app.kan.sdk.device.display.ScreenUtil;
import app.kan.sdk.report.ReportClient;

/**
 * 签到成功弹框
 */
public class SignSuccessDialog extends BaseDialog2 {
    public TextView continueView;
    public TextView coinView;
    public ImageView closeView;
    public OnContinueClickListener listener;
    public String coin;


    /**
     * listener must be non-null, because the continue handler calls it without a check.
     */
    public SignSuccessDialog(Context context, String coin, OnContinueClickListener listener) {
        super(context, R.style.SdkDialogCustomeStyle);
        setContentView(R.layout.sdk_dialog_sign_success);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;
        // This is assigned before setupViews, which reads it to build the text; for example, coin
        // "50" shows "+50" followed by the unit.
        this.coin = coin;
        setupViews();
    }

    public interface OnContinueClickListener {
        void onContinueClick();//点击继续回调
    }


    public void setupViews() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width =ScreenUtil.getScreenWidth();
        windowParams.height = ScreenUtil.getScreenHeight();
        window.setAttributes(windowParams);

        closeView=findViewById(R.id.iv_close);
        coinView=findViewById(R.id.tv_coin);
        continueView=findViewById(R.id.tv_continue);

        coinView.setText("+"+ coin + KanNewsSDK.unit);//设置金币数量

        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while it runs.
                listener.onContinueClick();
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The event is reported after dismiss, and only the close path sends it, not
                // continue.
                ReportClient.reportEvent("sdkSignCloseClick");
            }
        });
    }
}
