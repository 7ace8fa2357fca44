/*
 * Fills each team-member row with the member's avatar, name, id, team size, grade and a new-user
 * badge. It also decides whether the contact icon and the click button show. That choice compares
 * the level passed to the constructor with the row's own level. A visible button opens the
 * FISSION_INVITATION_CONTACT_INFO entry with the member id. The view fields are filled again on
 * every bind, so between binds they point at the views of the row bound last.
 */
package com.hz.wzsdk.ui.ui.adapter.fission;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;

public class FissionsInviteTeamAdapter extends AdRVAdapter<MultiFissionInviteListBean.ListBean> {

    /**
     * These fields are not tied to any one row, because each convert call overwrites them with the
     * current holder's views.
     */
    private ImageView mIvAvatar;
    private TextView mTvUsername;
    private TextView mTvGrade;
    private TextView mTvIsNewer;
    private MultipleTextView mMtvId;

    private MultipleTextView mMtvTeamNum;
    private ImageView iv_phone;
    private LinearLayout ll_username;
    private int identityLevel;

    /**
     * The identityLevel kept here stays fixed for the adapter's lifetime and is compared with
     * every row's getIdentityLevel().
     */
    public FissionsInviteTeamAdapter(int identityLevel, Activity activity, String rootPage) {
        super(activity, R.layout.layout_fissions_invite_team_list, rootPage);
        this.identityLevel = identityLevel;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, MultiFissionInviteListBean.ListBean bean, int position) {
        mIvAvatar = holder.getView(R.id.iv_avatar);
        mTvUsername = holder.getView(R.id.tv_username);
        mTvGrade = holder.getView(R.id.tv_grade);
        mTvIsNewer = holder.getView(R.id.tv_isNewer);

        mMtvId = holder.getView(R.id.mtv_id);
        mMtvTeamNum = holder.getView(R.id.mtv_teamNum);
        ll_username = holder.getView(R.id.ll_username);
        iv_phone = holder.getView(R.id.iv_phone);
        TextView tvClick = holder.getView(R.id.tv_click);

        // Passes -1 for the size argument and uses ic_setting_avatar as the drawable for this
        // call.
        GlideUtils.with(getContext(), bean.getAvatar(), mIvAvatar, -1, R.drawable.ic_setting_avatar);
        mTvUsername.setText(bean.getNickName());
        mMtvTeamNum.setContentText(bean.getTeamNum());
        mMtvId.setContentText(bean.getMemberId());
        mTvGrade.setText(bean.getIdentityName());

        // Only a value of exactly 0 hides the badge, so any other value, such as 1 or 2, shows it.
        if (bean.getIsNewUser() == 0) {
            mTvIsNewer.setVisibility(View.GONE);
        } else {
            mTvIsNewer.setVisibility(View.VISIBLE);
        }

        // The contact controls are hidden only for one pair: adapter level 7 with row level 1.
        // With adapter level 7 and row level 2, or adapter level 5 and row level 1, both stay
        // visible.
        if (identityLevel == 7 && bean.getIdentityLevel() == 1) {
            iv_phone.setVisibility(View.GONE);
            tvClick.setVisibility(View.GONE);
        } else {
            iv_phone.setVisibility(View.VISIBLE);
            tvClick.setVisibility(View.VISIBLE);
        }

        // the field is overwritten by later rows, so keep this row's view
        final ImageView rowPhone = iv_phone;
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read when the click happens, not when the row is bound, so the
                // check follows whatever the latest bind set on this row's icon.
                if (rowPhone.getVisibility() == View.VISIBLE) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_CONTACT_INFO", bean.getMemberId());
                }
            }
        });
    }
}
