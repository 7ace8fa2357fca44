/*
 * Shows a centered, non-cancelable invitation dialog with six randomly chosen bundled avatar
 * images, a join button and a close icon. initView finds the views, draws distinct avatar numbers
 * and loads each image from assets through GlideUtils. It also increments a "wanjiagroup" counter
 * in the guide-pages preferences each time it runs. Joining overwrites that counter with 5 and
 * starts the "OPEN_WANJIA_GROUP" quick action. Both join and close dismiss the dialog and set the
 * app event status back to IDLE.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WanJiaGroupDialog extends AdDialog {

    private ImageView closeIcon;
    private ImageView avatarImg1;
    private ImageView avatarImg2;
    private ImageView avatarImg3;
    private ImageView avatarImg4;
    private ImageView avatarImg5;
    private ImageView avatarImg6;
    private TextView titleText;
    private TextView descText1;
    private TextView descText2;
    private Button joinButton;

    private ContactServiceBean contactBean;

    /**
     * Passes 0L to the AdDialog base and takes 85% of the width. Back presses and outside taps
     * cannot close the dialog, so the two click handlers below are its visible exits.
     */
    public WanJiaGroupDialog(Activity context, ContactServiceBean bean) {
        super(context, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85f);
        this.contactBean = bean;
    }

    /**
     * Writes 5 whatever value initView left, then resets the status and starts the quick action
     * with the dialog's context, after the dialog has been dismissed.
     */
    private void onJoinClick(View v) {
        dismiss();
        SPUtils.putInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "wanjiagroup", 5);
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_WANJIA_GROUP", "1");
    }

    /**
     * Unlike joining, closing leaves the counter at the value initView just stored.
     */
    private void onCloseClick(View v) {
        dismiss();
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    }

    @Override
    protected void initView() {
        closeIcon = findViewById(R.id.iv_wjgroup_dialog_close);
        avatarImg1 = findViewById(R.id.iv_wjgroup_dialog_img1);
        avatarImg2 = findViewById(R.id.iv_wjgroup_dialog_img2);
        avatarImg3 = findViewById(R.id.iv_wjgroup_dialog_img3);
        avatarImg4 = findViewById(R.id.iv_wjgroup_dialog_img4);
        avatarImg5 = findViewById(R.id.iv_wjgroup_dialog_img5);
        avatarImg6 = findViewById(R.id.iv_wjgroup_dialog_img6);
        titleText = findViewById(R.id.tv_wjgroup_dialog_title);
        descText1 = findViewById(R.id.tv_wjgroup_dialog_desc1);
        descText2 = findViewById(R.id.tv_wjgroup_dialog_desc2);
        joinButton = findViewById(R.id.btn_wjgroup_dialog_join);

        // pick distinct random avatar numbers in 1..30
        Random random = new Random();
        List<Integer> candidateList = new ArrayList<>();
        // nextInt(30) + 1 yields 1..30, and a value already in the list is skipped and drawn
        // again. The loop only stops once size exceeds 6, that is at seven entries. The loads
        // below read indices 0 to 5.
        do {
            int candidate = random.nextInt(30) + 1;
            if (!candidateList.contains(candidate)) {
                if (candidate > 30) {
                    continue;
                }
                candidateList.add(candidate);
            }
        } while (candidateList.size() <= 6);


        // A drawn number such as 17 becomes the asset path "/avatar/17.jpg", loaded into the
        // matching view with R.drawable.ic_setting_avatar as the last argument.
        GlideUtils.withAssets(getContext(), "/avatar/" + candidateList.get(0) + ".jpg", avatarImg1, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + candidateList.get(1) + ".jpg", avatarImg2, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + candidateList.get(2) + ".jpg", avatarImg3, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + candidateList.get(3) + ".jpg", avatarImg4, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + candidateList.get(4) + ".jpg", avatarImg5, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + candidateList.get(5) + ".jpg", avatarImg6, -1, R.drawable.ic_setting_avatar);

        // Read-modify-write with 0 as the default, so the first run stores 1, the second 2, and so
        // on.
        int config = SPUtils.getInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "wanjiagroup", 0);
        config++;
        SPUtils.putInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "wanjiagroup", config);

        // The listeners are attached here because bindListeners is left empty.
        joinButton.setOnClickListener(this::onJoinClick);
        closeIcon.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected boolean isFullScreenStyle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wanjia_dialog;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }
}
