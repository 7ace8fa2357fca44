package com.hz.mobile.game.sdk.callback.ranks;

import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Callbacks of RichPresenter (the rich users rank).
 */
public interface GameRichRankView extends BaseView {

    void getRankResult(GameRichListBean gameRichListBean, boolean isFailed);
}
