package com.hz.mobile.game.sdk.view.mission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;

/**
 * Callbacks of MissionListPresenter: a page of the games' missions, or null with true when none came.
 */
public interface MissionListView extends BaseView {

    void onGameResult(GameMissionListBean listBean, boolean isError);
}
