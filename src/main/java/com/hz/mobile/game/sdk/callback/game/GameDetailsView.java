package com.hz.mobile.game.sdk.callback.game;

import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

/**
 * Callbacks of GameDetailsPresenter (the page of one game).
 */
public interface GameDetailsView extends BaseView {

    void onGameDetailsResult(GameDetailsBean details);

    void onGameResultFailed(GameDetailsBean details, String msg);

    void onGameCheck(GameCheckBean check);

    void onFreshResult(GameCheckBean check);

    void onGameCheckFailed(String msg);

    void onCollectResult(int opt, boolean success);

    void onGetAnotherXad(int adId);

    void onShareResult(ShareConfigBean bean);
}
