/*
 * Shows a full-screen task-completion dialog with the coin reward from a TaskProgress and a
 * continue button. The constructor sets the content layout first and then runs setupWindow,
 * because findViewById there needs that layout. setupWindow sizes the window, disables cancelling,
 * fills in the reward and binds both clickable views.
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
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import app.kan.sdk.device.display.ScreenUtil;
import app.kan.sdk.report.ReportClient;
import app.dialog.base.BaseDialog2;

public class TaskFinishDialog extends BaseDialog2 {

    public TextView tvContinue;
    public TextView tvCoin;
    public ImageView ivClose;
    public ContinueListener listener;

    public TaskFinishDialog(Context context, TaskProgress taskProgress, ContinueListener listener) {
        super(context, R.style.SdkDialogCustomeStyle);
        setContentView(R.layout.sdk_dialog_task_finish);
        this.listener = listener;
        setupWindow(taskProgress);

    }

    public void setupWindow(TaskProgress taskProgress) {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtil.getScreenWidth();
        lp.height = ScreenUtil.getScreenHeight();
        dialogWindow.setAttributes(lp);

        // With back-press and outside touches both disabled, the dialog closes only through the
        // close icon or the continue button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tvContinue = findViewById(R.id.tv_continue);
        tvCoin = findViewById(R.id.tv_coin);
        ivClose = findViewById(R.id.iv_close);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ReportClient.reportEvent("sdkTaskCloseClick");
            }
        });
        // The text is built as "+" + coin + unit, so a coin of 50 shows "+50" followed by
        // KanNewsSDK.unit.
        tvCoin.setText("+" + taskProgress.getCoin() + KanNewsSDK.unit);
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onContinueClick runs, and the close icon never
                // reaches the listener.
                dismiss();
                listener.onContinueClick();
            }
        });
    }


    public interface ContinueListener {
        void onContinueClick();
    }
}
