package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.entity.home.culling.HotListBean;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

/**
 * The home page of HomePresenter: its players' dynamics, the apps being played, the quick entrances
 * (and the picture entrances of a catKey), the user, the topics, and the hot and recommended apps of an
 * app type; null where nothing came.
 */
public interface HomeView extends BaseView {

    void updateDynamicUi(DiscoverDynamicRankBean dynamicBean);

    void updatePlayingUi(PlayListBean playList);

    void updateQuickFuncUi(FuncInletListBean.FuncInletBeanList quickFuncList);

    void updatePictureQuickFuncUi(FuncInletListBean.FuncInletBeanList funcList, String catKey);

    void onCullingPageDataResult(MineInfo mineInfo);

    void updateTopicListUi(TopicListBean topicList);

    void updateHotUi(HotListBean hotBean, int appType);

    void updateRecUi(RecListBean rec, int appType);
}
