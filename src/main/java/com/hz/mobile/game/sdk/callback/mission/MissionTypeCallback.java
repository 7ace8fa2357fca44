/*
 * Contract a view implements to receive the mission type list and, through a separate method, a
 * dynamic ranking list.
 */
package com.hz.mobile.game.sdk.callback.mission;

import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface MissionTypeCallback extends BaseView {

    void onTypeResult(GameMissionTypeListBean typeListBean);

    void onDynamicResult(DiscoverDynamicRankBean dynamicRankBean);

}
