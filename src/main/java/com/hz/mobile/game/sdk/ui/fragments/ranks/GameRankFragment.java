/*
 * Shows one paged rank list selected by a rank type and a group type. Both are passed in through
 * newInstance and read back in onLazyInitView. getData asks the presenter, on the executor, for
 * the current page of 20 entries, and getRankResult hands the answer to the paging base class. The
 * list uses the rank layout manager instead of the default list one.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.mobile.game.sdk.callback.ranks.GameRankView;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.mobile.game.sdk.presenter.rank.RankPresenter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameHotRankAdapter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameRankListAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;

public class GameRankFragment extends TaskBaseRcvPagingFragment<GameRankListBean.GameRankItemBean> implements GameRankView {

    /**
     * Keys used by both newInstance and onLazyInitView; a missing key reads back as 0.
     */
    public static final String RANK_TYPE = "rankType";
    public static final String GROUP_TYPE = "groupType";

    private int rankType;
    private int groupType;

    @AutoPresenter
    private RankPresenter mPresenter;

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    protected void initAdapter() {
        if (rankType == 1) {
            mAdapter = new GameHotRankAdapter(getActivity());
        } else {
            mAdapter = new GameHotRankAdapter(getActivity());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }

    private void loadRankList() {
        // Forwards both types along with the paging counter page and a page size of 20.
        mPresenter.getRankList(rankType, groupType, page, 20);
    }

    public static GameRankFragment newInstance(int rankType, int groupType) {
        GameRankFragment gameRankFragment = new GameRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GROUP_TYPE, groupType);
        bundle.putInt(RANK_TYPE, rankType);
        gameRankFragment.addSupportArguments(bundle);
        return gameRankFragment;
    }

    @Override
    public void getData() {
        TaskExecutor.getInstance().execute(() -> loadRankList());
    }

    @Override
    public void getRankResult(GameRankListBean gameRankListBean, boolean isLoadUp) {
        // Uses the two-argument paging callback, whereas the mission and play lists pass an extra
        // false.
        getDataCallBack(gameRankListBean, isLoadUp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null){
            ((GameRankListAdapter)mAdapter).destroyAd();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Both arguments are read before super.onLazyInitView, so the two types are set before
        // anything the base class starts from there.
        rankType = getSupportArguments().getInt(RANK_TYPE);
        groupType = getSupportArguments().getInt(GROUP_TYPE);
        super.onLazyInitView(savedInstanceState);
    }
}
