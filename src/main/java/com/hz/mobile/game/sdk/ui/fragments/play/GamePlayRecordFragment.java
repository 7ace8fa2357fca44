/*
 * Shows one paged play-record list: either the type-1 list or the type-2 list, whose adapter is
 * built with the out-of-shelf flag set. The type comes from the support arguments in
 * onLazyInitView, and initAdapter derives the flag from it. getData loads the current page of 20
 * on the executor, and the presenter returns it through getPlayViewResult to the paging base
 * class. Only type-1 rows respond to taps, by reporting the entry and opening game details. Each
 * visibility change records a delayed stat key.
 */
package com.hz.mobile.game.sdk.ui.fragments.play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.hz.mobile.game.sdk.callback.play.GamePlayView;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.mobile.game.sdk.presenter.play.GamePlayPresenter;
import com.hz.mobile.game.sdk.ui.adapter.play.GamePlayListAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GamePlayRecordFragment extends TaskBaseRcvPagingFragment<GamePlayListBean.GamePlayBean> implements GamePlayView {
    public static final String TYPE = "type";
    /**
     * True only when type is 2; fixed at the moment the adapter is created.
     */
    private boolean isOutShelf;

    private int type;

    @AutoPresenter
    GamePlayPresenter mPresenter;

    @Override
    protected void initAdapter() {
        // Depends on type already being set; while type still holds its default 0, the flag is
        // false for both tabs.
        isOutShelf = (type == 2);
        mAdapter = new GamePlayListAdapter(getActivity(), isOutShelf);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener((view, bean, position) -> onPlayItemClick(view, bean, position));
    }

    private void onPlayItemClick(View view, GamePlayListBean.GamePlayBean gamePlayBean, int position) {
        // Rows in the type-2 list ignore taps.
        if (type == 1) {
            PutStatHelper.getInstance().reportGameEnter(String.valueOf(gamePlayBean.getId()), PutStatHelper.PutStatGameMenu.WZGAME_PLAYLIST.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS",String.valueOf(gamePlayBean.getId()));
        }
    }

    private void loadPlayList() {
        mPresenter.loadPlayList(type, page, 20);
    }

    public static GamePlayRecordFragment newInstance(int index) {
        GamePlayRecordFragment gameRankFragment = new GamePlayRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, index);
        gameRankFragment.addSupportArguments(bundle);
        return gameRankFragment;
    }

    @Override
    public void getData() {
        // Runs off the calling thread, and the request uses type and page as they are when the
        // task runs.
        TaskExecutor.getInstance().execute(() -> loadPlayList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null){
            ((GamePlayListAdapter)mAdapter).destroyAd();
        }
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        // The key is put on every call, whatever the value of visible.
        DelayPutStatHelper.getInstance()
                .putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_PLAYING.key);
    }

    @Override
    public void getPlayViewResult(GamePlayListBean gamePlayListBean, boolean isLoadUp) {
        getDataCallBack(gamePlayListBean, isLoadUp, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Read before super.onLazyInitView, so type is already set for whatever the base class
        // does there. A missing argument falls back to 1, the list whose rows respond to taps.
        type = getSupportArguments().getInt(TYPE,1);
        super.onLazyInitView(savedInstanceState);
    }
}
