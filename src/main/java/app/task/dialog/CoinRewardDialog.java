/*
 * Shows a full-screen dialog announcing a coin reward. The amount given to the constructor appears
 * in red inside the title, followed by the SDK unit text. getLayoutId names the layout and
 * initViews binds it, both overriding the base dialog's hooks, and onStart stretches the window to
 * the screen size. Tapping the submit button or dialog_layout closes the dialog, while taps on
 * click_layout are consumed and do nothing.
 */
package app.task.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import app.dialog.base.BaseDialog3;
import app.kan.sdk.device.display.ScreenUtil;

/**
 * 获得金币弹框
 */
public class CoinRewardDialog extends BaseDialog3 {
    public double amount;
    public TextView titleView;
    public TextView submitButton;


    public CoinRewardDialog(@NonNull Context context,  double amount) {
        super(context);
        this.amount=amount;
    }

    @Override
    public void initViews() {
        titleView=findViewById(R.id.dialog_title_tv);
        // Html.fromHtml parses the font tag so that only the amount is colored; amount is a
        // double, so a reward of 5 renders as "5.0".
        titleView.setText(Html.fromHtml("恭喜获得<font color='#E5243E'>"+amount+"</font>" + KanNewsSDK.unit));
        submitButton=findViewById(R.id.submint_tv);
        submitButton.setText("继续赚" + KanNewsSDK.unit);
        findViewById(R.id.submint_tv).setOnClickListener(view -> onSubmitClick(view));
        // The empty listener makes this view clickable, so it consumes its own taps and they do
        // not reach parent views.
        findViewById(R.id.click_layout).setOnClickListener(view -> {
        });
        findViewById(R.id.dialog_layout).setOnClickListener(view -> onLayoutClick(view));
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_banner_coin;
    }

    private void onSubmitClick(View v){
        dismiss();
    }

    private void onLayoutClick(View v){
        dismiss();
    }




    @Override
    public void onStart() {
        super.onStart();
        // Runs on each show after the base onStart, so the window is resized to the full screen
        // width and height every time the dialog appears.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ScreenUtil.getScreenWidth();
        windowParams.height = ScreenUtil.getScreenHeight();
        window.setAttributes(windowParams);
    }


}
