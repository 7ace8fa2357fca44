/*
 * Shows a paged list of game reward records through an adapter that also holds ads. The paging
 * base class calls getData, which moves the request onto a worker thread where the presenter
 * fetches the current page 15 records at a time. The presenter answers through
 * onRewardRecordResult, which hands the bean and the has-next flag to getDataCallBack. Becoming
 * visible logs a delayed stat key, and destruction releases the adapter's ad.
 */
package com.hz.mobile.game.sdk.ui.fragments.record;

import android.os.Bundle;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.mobile.game.sdk.presenter.record.RewardRecordPresenter;
import com.hz.mobile.game.sdk.ui.adapter.record.GameRewardRecordAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.mobile.game.sdk.callback.record.RewardRecordCallback;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;

public class GameRewardRecordFragment extends TaskBaseRcvPagingFragment<GameRewardRecordListBean.GameRewardRecordBean> implements RewardRecordCallback {

    @AutoPresenter
    RewardRecordPresenter mPresenter;

    /**
     * The title is passed as a string resource id under the key "title", not as text.
     */
    public static GameRewardRecordFragment newInstance() {
        GameRewardRecordFragment mFragment = new GameRewardRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.wz_game_reward_record);
        mFragment.addSupportArguments(bundle);
        return mFragment;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GameRewardRecordAdapter(getActivity());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getData() {
        TaskCenter.getInstance().runOnWork(this::fetchRecords);
    }

    @Override
    public void onRewardRecordResult(GameRewardRecordListBean bean, boolean hasNextPage) {
        getDataCallBack(bean, hasNextPage);
    }

    private void fetchRecords() {
        // page comes from the paging base class, and 15 is the page size sent with every request.
        mPresenter.fetchRecords(page, 15);
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_REWARD_INFO.key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GameRewardRecordAdapter) mAdapter).destroyAd();
        }
    }
}
