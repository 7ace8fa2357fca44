package com.hz.wzsdk.ui.ui.fragments.rank;

import android.os.Bundle;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.rank.HotRankCallback;
import com.hz.wzsdk.ui.callback.rank.NewRankCallback;
import com.hz.wzsdk.ui.rank.list.HotRankPresenter;
import com.hz.wzsdk.ui.rank.list.NewRankPresenter;
import com.hz.wzsdk.ui.rank.list.ProfitRankPresenter;
import com.hz.wzsdk.ui.ui.adapter.rank.HotRankAdapter;
import com.hz.wzsdk.ui.ui.adapter.rank.NewRankAdapter;
import com.hz.wzsdk.ui.ui.adapter.rank.ProfitRankAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * The app ranks (RANK_HOT_*, RANK_NEW_*, RANK_PROFIT_*): the hot, new or income rank of the apps
 * (appType 2), the games (1) or both (0), a page at a time; the first three places stand on the
 * podium row of the rank's adapter.
 */
public class RankListFragment extends BaseRcvPagingFragment<CommonBaseRankListBean.CommonRankItemBean>
        implements HotRankCallback, NewRankCallback, MultiFissionContract.View.ProfitRankView {

    public static final int RANK_HOT = 0;
    public static final int RANK_NEW = 1;
    public static final int RANK_PROFIT = 2;

    private static final int PAGE_SIZE = 20;
    /** The stat location group of ProfitRankAdapter: the rank list's income rank. */
    private static final int FRAGMENT_RANK_LIST = 2;

    @AutoPresenter
    HotRankPresenter hotRankPresenter;
    @AutoPresenter
    NewRankPresenter newRankPresenter;
    @AutoPresenter
    ProfitRankPresenter profitRankPresenter;

    private int rank;
    private int appType;

    public static RankListFragment newInstance(int rank, int appType) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", rank == RANK_HOT ? R.string.hzwz_text_rank_hot
                : rank == RANK_NEW ? R.string.hzwz_text_rank_new : R.string.hzwz_text_rank_profit);
        bundle.putInt("rank", rank);
        bundle.putInt("appType", appType);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            rank = args.getInt("rank");
            appType = args.getInt("appType");
        }
        super.initView();
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        if (rank == RANK_HOT) {
            mAdapter = new HotRankAdapter(getActivity(), appType);
        } else if (rank == RANK_NEW) {
            mAdapter = new NewRankAdapter(getActivity());
        } else {
            mAdapter = new ProfitRankAdapter(getActivity(), FRAGMENT_RANK_LIST, appType);
        }
    }

    @Override
    public void getData() {
        if (rank == RANK_HOT) {
            hotRankPresenter.loadHotRank(PAGE_SIZE, page, appType, 0);
        } else if (rank == RANK_NEW) {
            newRankPresenter.loadNewRank(PAGE_SIZE, page, appType, 0);
        } else {
            profitRankPresenter.loadProfitRank(PAGE_SIZE, page, appType, 0);
        }
    }

    @Override
    public void getHotRankResult(int groupType, CommonBaseRankListBean bean, boolean isError) {
        getDataCallBack(bean, isError);
    }

    @Override
    public void getNewRankResult(int groupType, CommonBaseRankListBean bean, boolean isError) {
        getDataCallBack(bean, isError);
    }

    @Override
    public void getProfitRankResult(int groupType, CommonBaseRankListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }
}
