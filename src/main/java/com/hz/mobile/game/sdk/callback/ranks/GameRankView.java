package com.hz.mobile.game.sdk.callback.ranks;

import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Callbacks of RankPresenter (the profit, hot and new game ranks).
 */
public interface GameRankView extends BaseView {

    void getRankResult(GameRankListBean gameRankListBean, boolean isFailed);
}
