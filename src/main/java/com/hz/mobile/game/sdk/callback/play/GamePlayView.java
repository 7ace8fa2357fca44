package com.hz.mobile.game.sdk.callback.play;

import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Callbacks of GamePlayPresenter (the games played, on or off the shelf).
 */
public interface GamePlayView extends BaseView {

    void getPlayViewResult(GamePlayListBean gamePlayListBean, boolean isFailed);
}
