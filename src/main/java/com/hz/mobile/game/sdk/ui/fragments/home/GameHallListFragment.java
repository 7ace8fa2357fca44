/*
 * Shows a paged list of games for one game type inside the game hall. The type comes first from
 * newInstance's arguments and later from update, which the hall calls when a type is picked.
 * getData fetches 20 items per page on a TaskExecutor task, and onGameResult hands each page to
 * the base class through getDataCallBack. Tapping an item records a game-enter stat and opens that
 * game's detail page.
 */
package com.hz.mobile.game.sdk.ui.fragments.home;

import android.os.Bundle;
import android.view.View;

import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.ui.adapter.home.GameHallListAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.mobile.game.sdk.callback.mission.GameMissionCallback;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * @Description: 游戏大厅列表
 */
public class GameHallListFragment extends TaskBaseRcvPagingFragment<GameMissionListBean.MissionGameBean> implements GameMissionCallback {

    private static final String TYPE = "type";
    @AutoPresenter
    com.hz.mobile.game.sdk.mission.presenter.GameMissionListPresenter mPresenter;
    private int typeId;

    private void onGameItemClick(View view, GameMissionListBean.MissionGameBean data, int position) {
        // Reports the enter stat, tagged with the game hall menu, before routing to the details
        // page with the id as a string.
        PutStatHelper.getInstance().reportGameEnter(data.getId() + "", PutStatHelper.PutStatGameMenu.WZGAME_GAMEHALL.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(data.getId()));
    }

    public static GameHallListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // initData reads this value back into typeId.
        bundle.putInt(TYPE, type);
        GameHallListFragment gameMissionFragment = new GameHallListFragment();
        gameMissionFragment.addSupportArguments(bundle);
        return gameMissionFragment;
    }

    @Override
    public void getData() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                // page is kept by the paging base class, and update resets it to 1.
                mPresenter.loadGameList(typeId, page, 20);
            }
        });
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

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
        mAdapter.setOnItemClickListener((view, data, pos) -> onGameItemClick(view, data, pos));
    }

    @Override
    public void onGameResult(GameMissionListBean bean, boolean isCache) {
        getDataCallBack(bean, isCache, false);
    }

    public void update(int type) {
        showLoading();
        this.typeId = type;
        // Resets to page 1 before fetching, so the new type loads from its first page.
        page = 1;
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast holds because initAdapter always creates a GameHallListAdapter. destroyAd is
        // called on the adapter when the fragment is destroyed.
        RVAdapter<GameMissionListBean.MissionGameBean> adapter = this.mAdapter;
        if (adapter != null) {
            ((GameHallListAdapter) adapter).destroyAd();
        }
    }
}
