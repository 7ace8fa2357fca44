package com.hz.mobile.game.sdk.view.rank;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;

/**
 * Callbacks of RankListPresenter: a page of the games' rank, or null with true when none came.
 */
public interface RankListView extends BaseView {

    void getRankResult(GameRankListBean rankListBean, boolean isError);
}
