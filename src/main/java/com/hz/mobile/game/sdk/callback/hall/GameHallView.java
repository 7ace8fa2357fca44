package com.hz.mobile.game.sdk.callback.hall;

import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.home.HomeInviteConfigBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;

/**
 * Callbacks of MissionPresenter (the game hall home).
 */
public interface GameHallView extends BaseView {

    void onTypeResult(GameMissionTypeListBean typeListBean);

    void onGameResult(GameMissionListBean gameMissionListBean, boolean isCache);

    void onDynamicResult(DiscoverDynamicRankBean dynamicRankBean);

    void onGetAnotherXad(GameOther game);

    void getInviteConfig(HomeInviteConfigBean config);
}
