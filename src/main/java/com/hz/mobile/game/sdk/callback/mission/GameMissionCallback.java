/*
 * Contract a view implements to receive one loaded page of game missions, plus a failure flag.
 */
package com.hz.mobile.game.sdk.callback.mission;

import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface GameMissionCallback extends BaseView {

    void onGameResult(GameMissionListBean gameMissionListBean, boolean isFailed);

}
