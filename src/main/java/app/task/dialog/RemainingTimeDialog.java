/*
 * Presents a full-screen dialog with a description and a confirm button whose texts callers can
 * change. Tapping the button forwards to an OnContinueListener and does not close the dialog. The
 * constructor builds everything at once: initView sets the content, sizes the window to the screen
 * and binds the views, so the setters work right after construction.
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

import app.dialog.base.BaseDialog2;
import sdk.news.core.task.dialog.listener.OnContinueListener;
import app.kan.sdk.device.display.ScreenUtil;

public class RemainingTimeDialog extends BaseDialog2 implements View.OnClickListener {

    public TextView confirmButton;
    public TextView descriptionView;
    public OnContinueListener listener;

    public RemainingTimeDialog(@NonNull Context context) {
        super(context, R.style.sdk_dialog);
        initView();
    }



    /**
     * The null check skips the call until initView has bound the button; since the constructor
     * runs initView, calls on a constructed dialog take effect.
     */
    public void setButtonText(String str){
        if(confirmButton!=null){
            confirmButton.setText(str);
        }
    }

    public void initView(){
        super.onStart();
        // The content must be set before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.sdk_dialog_fast_app_tast_remaining_time);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width =ScreenUtil.getScreenWidth();
        windowParams.height = ScreenUtil.getScreenHeight();
        window.setAttributes(windowParams);

        TextView title = findViewById(R.id.dialog_fast_app_remaining_title);
        descriptionView = findViewById(R.id.dialog_fast_app_remaining_description);
        confirmButton = findViewById(R.id.dialog_fast_app_remaining_crryon);
        // This routes through onClick, which checks the view id before acting.
        confirmButton.setOnClickListener(this::onClick);
    }

    public void setListener(OnContinueListener listener){
        this.listener = listener;
    }

    public void setDescription(String str){
        if(descriptionView != null){
            descriptionView.setText(str);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_fast_app_remaining_crryon) {
            if(listener!=null){
                // The dialog stays open here, so closing it is left to the listener or the caller;
                // with no listener set, the tap does nothing.
                listener.oNCrryOn();
            }
        }
    }
}
