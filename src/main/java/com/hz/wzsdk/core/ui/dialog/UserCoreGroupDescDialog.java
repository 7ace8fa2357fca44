/*
 * Shows a non-cancelable, centered dialog describing the core user group, with two choices that
 * each close it and pass the choice to an optional OnDescActionListener. The no-remind choice also
 * stores a persistent flag under showKey before closing. Every dismissal, whatever causes it, ends
 * by calling DialogApi.showActivityChap with the activity held by the base class.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;

public class UserCoreGroupDescDialog extends AdDialog {
    /**
     * Key of the boolean written as true through SPUtils when the user picks no remind; this class
     * writes it but never reads it.
     */
    public static String showKey = "USER_CORE_GROUP_DESC_DIALOG_SHOW";
    private OnDescActionListener listener;
    private TextView addCoreView;
    private TextView noRemindersView;

    public UserCoreGroupDescDialog(Activity context, OnDescActionListener callback) {
        super(context);
        this.listener = callback;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowSize(Gravity.CENTER, 0.85);
    }

    private void onAddCoreClick(View view){
        // Rapid repeat taps on the same view are ignored, so the listener fires only once for one
        // deliberate tap.
        if (ClickUtils.isFastDoubleClick(view)){
            return;
        }
        dismiss();
        // The listener is optional; with none set, the tap only closes the dialog.
        if(listener != null){
            listener.onAddCore();
        }
    }

    private void onNoRemindClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // The flag is saved before dismiss, so it is already stored when dismiss and the listener
        // run.
        SPUtils.putBoolean(showKey, true);
        dismiss();
        if (listener != null) {
            listener.onNoRemind();
        }
    }



    @Override
    protected void initView() {
        addCoreView = findViewById(R.id.tv_add_core);
        noRemindersView = findViewById(R.id.tv_user_core_group_desc_noreminders);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_core_group_desc;
    }

    @Override
    protected void bindListeners() {
        addCoreView.setOnClickListener(view -> onAddCoreClick(view));
        noRemindersView.setOnClickListener(view -> onNoRemindClick(view));
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean canLoadAd() {
        return true;
    }

    public interface OnDescActionListener {
        void onAddCore();
        void onNoRemind();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //恢复弹窗
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
