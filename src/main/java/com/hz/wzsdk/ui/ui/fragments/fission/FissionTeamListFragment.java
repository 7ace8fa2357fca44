/*
 * Shows the sizes of the user's fission team: a total and four per-level counts, each in a
 * MultipleTextView row. initView binds the toolbar and the five rows. initData then asks the
 * injected presenter to load the team, and the presenter replies through getTeamMemberListSuccess
 * or getTeamMemberListFail. The toolbar's back button pops this fragment.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.widget.ImageView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.fission.TeamMemberPresenter;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;
import com.hz.wzsdk.ui.MultiFissionContract.Fission.TeamListView;

/**
 * 团队列表
 */
public class FissionTeamListFragment extends BaseCoreFragment implements TeamListView {

    private CustomToolBar mToolBar;

    private MultipleTextView mMtvTeamTotalNum;
    private MultipleTextView mMtvFirstTeamNum;
    private MultipleTextView mMtvSecondTeamNum;
    private MultipleTextView mMtvThirdTeamNum;
    private MultipleTextView mMtvFourthTotalNum;
    @AutoPresenter
    TeamMemberPresenter presenter;

    public static FissionTeamListFragment newInstance() {
        return new FissionTeamListFragment();
    }

    @Override
    protected void initView() {
        mToolBar = findViewById(R.id.tool_bar);

        mMtvTeamTotalNum = findViewById(R.id.mtv_teamTotalNum);
        mMtvFirstTeamNum = findViewById(R.id.mtv_firstTeamNum);
        mMtvSecondTeamNum = findViewById(R.id.mtv_secondTeamNum);
        mMtvThirdTeamNum = findViewById(R.id.mtv_thirdTeamNum);
        mMtvFourthTotalNum = findViewById(R.id.mtv_fourthTotalNum);
    }

    @Override
    protected void initData() {
        // The request takes no arguments or paging; the whole summary arrives in one bean.
        presenter.loadTeamMembers();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mToolBar.setOnBackClickListener(this::onBackClick);
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fission_team_list;
    }

    @Override
    public void getTeamMemberListSuccess(TeamMemberBean bean) {
        // A null bean leaves every row with whatever it showed before, so no partial update
        // happens.
        if (bean != null) {
            mMtvTeamTotalNum.setContentText(bean.getTeamTotalNum());
            mMtvFirstTeamNum.setContentText(bean.getFirstTeamNum());
            mMtvSecondTeamNum.setContentText(bean.getSecondTeamNum());
            mMtvThirdTeamNum.setContentText(bean.getThirdTeamNum());
            mMtvFourthTotalNum.setContentText(bean.getFourthTeamNum());
        }
    }

    @Override
    public void getTeamMemberListFail(String message) {
        // On failure only the message is toasted, and the counters keep their current text.
        ToastUtils.toast(message);
    }
}
