/*
 * Shows a paged list of mission games for one type id, loads each page on a background task, and
 * opens a game's details when a row is tapped. newInstance stores the type id in the support
 * arguments, and initData reads it back. getData asks the presenter for the current page of 20
 * items, and the answer comes back through onGameResult to the paging base class. update switches
 * to another type in place by resetting page to 1 and reloading.
 */
package com.hz.mobile.game.sdk.ui.fragments.mission;

import android.os.Bundle;
import android.view.View;

import com.hz.mobile.game.sdk.callback.mission.GameMissionCallback;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.mission.presenter.GameMissionListPresenter;
import com.hz.mobile.game.sdk.ui.adapter.home.GameHallListAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GameMissionListFragment extends TaskBaseRcvPagingFragment<GameMissionListBean.MissionGameBean> implements GameMissionCallback {

    /**
     * Bundle key shared by newInstance and initData; if the key is missing, getInt reads typeId
     * back as 0.
     */
    private static final String TYPE  = "type";

    private int typeId;

    @AutoPresenter
    GameMissionListPresenter mPresenter;

    @Override
    protected void initAdapter() {
        mAdapter = new GameHallListAdapter(getActivity());
    }

    @Override
    protected void initData() {
        typeId = getSupportArguments().getInt(TYPE);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener((view, bean, position) -> onMissionItemClick(view,bean,position));
    }

    private void onMissionItemClick(View view, GameMissionListBean.MissionGameBean bean, int position) {
        // Reports the entry under the game hall menu index, then opens the details screen keyed by
        // the game id as a string.
        PutStatHelper.getInstance()
                .reportGameEnter(String.valueOf(bean.getId()), PutStatHelper.PutStatGameMenu.WZGAME_GAMEHALL.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS",String.valueOf(bean.getId()));
    }

    public static GameMissionListFragment newInstance(int typeId) {
        GameMissionListFragment gameRankFragment = new GameMissionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, typeId);
        gameRankFragment.addSupportArguments(bundle);
        return gameRankFragment;
    }

    @Override
    public void getData() {
        // The presenter call runs on the executor rather than the calling thread, and typeId and
        // page are read when the task runs, not when it is queued.
        TaskExecutor.getInstance().execute(new Task() {

            @Override
            public void work(Object... obj) {
                // Page size is fixed at 20; page is the paging counter kept by the base class.
                mPresenter.loadGameList(typeId, page, 20);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is only ever assigned a GameHallListAdapter, so the cast holds. The null
        // check covers the case where initAdapter never ran.
        if (mAdapter != null){
            ((GameHallListAdapter)mAdapter).destroyAd();
        }
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onGameResult(GameMissionListBean gameMissionListBean, boolean isLoadUp) {
        // isLoadUp is passed through as received from the presenter, with an extra false for the
        // base class's paging callback.
        getDataCallBack(gameMissionListBean, isLoadUp, false);
    }

    public void update(int typeId) {
        // Shows the loading state, then sets typeId and page before getData so that the request is
        // for the new type's first page. For example, update(3) after scrolling to page 4 fetches
        // type 3, page 1.
        showLoading();
        this.typeId = typeId;
        page = 1;
        getData();
    }
}
