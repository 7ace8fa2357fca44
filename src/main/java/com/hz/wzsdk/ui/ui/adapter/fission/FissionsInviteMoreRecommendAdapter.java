/*
 * Binds each recommended app row by showing its name and loading its icon through GlideUtils. It
 * also sets the invite button to open the FISSION_INVITATION_SHARE entry in QuickManager for that
 * row's app.
 */
package com.hz.wzsdk.ui.ui.adapter.fission;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;

public class FissionsInviteMoreRecommendAdapter extends AdRVAdapter<MultiFissionInviteRecommendListBean.ListBean> {

    public FissionsInviteMoreRecommendAdapter(Activity activity) {
        super(activity, R.layout.layout_fissions_invite_more_recommend_list);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, MultiFissionInviteRecommendListBean.ListBean bean, int position) {
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);

        holder.setText(R.id.tv_app_name, bean.getAppName());
        // The final argument is 7 dp turned into pixels for the current screen density, so it is
        // worked out again on every bind.
        GlideUtils.with(getContext(), bean.getAppIconPath(), ivAppIcon, ScreenUtils.dp2px(getContext(), 7));
        holder.<TextView>getView(R.id.tv_invite)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler captures this row's bean, so each invite button passes
                        // its own app id, even after views are recycled.
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_SHARE", bean.getAppId());
                    }
                });
    }
}
