/*
 * Shows one paged rich-user rank list for a single group type, which newInstance stores in the
 * support arguments and initData reads back. getData requests the current page of 20 on the
 * executor. The presenter delivers the page through getRankResult to the paging base class. On
 * destroy, the adapter's ads are released.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import com.hz.mobile.game.sdk.callback.ranks.GameRichRankView;
import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.mobile.game.sdk.presenter.rank.RichPresenter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameRichRankAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;

public class GameRichRankFragment extends TaskBaseRcvPagingFragment<GameRichListBean.GameRichUserBean> implements GameRichRankView {

    public static final String GROUP_TYPE = "groupType";

    private int groupType;

    @AutoPresenter
    private RichPresenter mPresenter;

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    protected void initAdapter() {
         mAdapter = new GameRichRankAdapter(getActivity());
    }

    @Override
    protected void initData() {
        // A missing argument reads back as 0.
        groupType = getSupportArguments().getInt(GROUP_TYPE);
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }

    private void loadRichList() {
        // Page size is fixed at 20; page comes from the paging base class.
        mPresenter.getRichList(groupType, page, 20);
    }

    public static GameRichRankFragment newInstance(int groupType) {
        GameRichRankFragment rankFragment = new GameRichRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GROUP_TYPE, groupType);
        rankFragment.addSupportArguments(bundle);
        return rankFragment;
    }

    @Override
    public void getData() {
        TaskExecutor.getInstance().execute(() -> loadRichList());
    }

    @Override
    public void getRankResult(GameRichListBean gameRichListBean, boolean isLoadUp) {
        getDataCallBack(gameRichListBean, isLoadUp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the call when the adapter was never created. Since mAdapter is only ever assigned
        // a GameRichRankAdapter here, the cast matches.
        if (mAdapter != null){
            ((GameRichRankAdapter)mAdapter).destroyAd();
        }
    }
}
