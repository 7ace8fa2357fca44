package com.hz.mobile.game.sdk.callback.recommend;

import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Callback of RecommendPresenter: the game recommended in place of the current one.
 */
public interface AdUrlClickListener extends BaseView {

    void onGetAnotherXad(GameOther game);
}
