/*
 * Warns that a trial task is still in progress and lets the user refuse or carry on, forwarding
 * the choice to a TaskTerminateListener. The constructor inflates the layout and runs setupWindow,
 * which fills the screen, finds the description view and routes both buttons to onClick. taskName
 * and the listener are read later: show rebuilds the description from taskName just before
 * display.
 */
package app.task.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;

import app.kan.sdk.device.display.ScreenUtil;
import app.dialog.base.BaseDialog2;
import app.task.dialog.listener.TaskTerminateListener;

public class TaskTerminateDialog extends BaseDialog2 implements View.OnClickListener {

    public TaskTerminateListener listener;
    public TextView descriptionView;
    public String taskName;

    public void setDescription(String str) {
        // The null check is needed because descriptionView is assigned only inside setupWindow.
        if (descriptionView != null) {
            descriptionView.setText(str);
        }
    }

    public TaskTerminateDialog(@NonNull Context context) {
        super(context, R.style.sdk_dialog);
        setContentView(R.layout.sdk_dialog_fast_app_tast_termination);
        setupWindow();
    }

    public void setupWindow() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtil.getScreenWidth();
        lp.height = ScreenUtil.getScreenHeight();
        dialogWindow.setAttributes(lp);

        descriptionView = findViewById(R.id.task_description);
        // Runs from the constructor, before taskName can be assigned; show() fills the text once
        // taskName is set, and other text must go through setDescription.
        if (taskName != null) {
            descriptionView.setText(buildDescription());
        }

        findViewById(R.id.task_refuse).setOnClickListener(this::onClick);
        findViewById(R.id.task_crryon).setOnClickListener(this::onClick);
    }

    public void setListener(TaskTerminateListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Rebuilding on every show picks up a taskName changed between shows. It also replaces any
        // text set through setDescription whenever taskName is non-null.
        if (taskName != null && descriptionView != null) {
            descriptionView.setText(buildDescription());
        }
        super.show();
    }

    private String buildDescription() {
        // For a taskName of "A", the sentence quotes it as “A”.
        return "你正在试完“" + taskName + "”,完成后可获得奖励，请完成后再试玩其他任务";
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id and forwards only when a listener is set. The dialog does not
        // dismiss itself for either button.
        if (v.getId() == R.id.task_refuse) {
            if (listener != null) {
                listener.OnRefuse();
            }
        } else if (v.getId() == R.id.task_crryon) {
            if (listener != null) {
                listener.OnCarryOn();
            }
        }
    }
}
