/*
 * Shows a centred reminder dialog at 85% of the screen width that can be left only through its
 * close button. showRemind keeps a shared-preferences flag for each id, so the dialog appears at
 * most once for each non-zero id.
 */
package com.hz.mobile.game.sdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class GameSyncRemindDialog extends AdDialog {

    private TextView closeButton;

    public GameSyncRemindDialog(Activity context) {
        super(context, 0L);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, .85);
    }

    private void onDismissClick(View view) {
        this.dismiss();
    }

    @Override
    protected void initView() {
        closeButton = findViewById(R.id.tv_sync_remind_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sync_remind_layout;
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(view -> {
            onDismissClick(view);
        });
    }

    /**
     * 每个 id 只提醒一次
     */
    public void showRemind(int id) {
        if (id == 0) {
            // id 为 0 时不作提醒
            return;
        }
        // The preferences file name is built from MGAMESYNCDIALOG and the id, and the key is
        // always "syncremind", so each id has its own flag.
        boolean hasShow = SPUtils.getBoolean(GameGameDetailsFragment.MGAMESYNCDIALOG + id, "syncremind", false);
        if (!hasShow) {
            // 尚未提醒过, 所以展示出来, 并且记录, 表明已经提醒过了
            SPUtils.putBoolean(GameGameDetailsFragment.MGAMESYNCDIALOG + id, "syncremind", true);
            this.show();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }
}
