package com.hz.mobile.game.sdk.ui.fragments.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.callback.game.GameDetailsView;
import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.mobile.game.sdk.game.presenter.GameDetailsPresenter;
import com.hz.mobile.game.sdk.ui.dialog.GameSyncRemindDialog;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * The page of one game (route GAME_GAME_DETAILS, the game's id as the parameter): its name,
 * description and reward, the steps that pay (subtask groups), a collect switch and the play
 * button, which asks the server for the game's download address and opens it. A game without steps
 * is shown as not available.
 */
public class GameGameDetailsFragment extends BaseCoreFragment implements GameDetailsView {

    /**
     * Key prefix (with the game id) of the flag that the sync reminder was shown for a game.
     */
    public static final String MGAMESYNCDIALOG = "mgame_sync_dialog_";

    private static final String KEY_ID = "gameId";

    @AutoPresenter
    GameDetailsPresenter mPresenter;

    private int gameId;
    private boolean collected;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvReward;
    private TextView mTvSteps;
    private TextView mTvCollect;
    private TextView mTvPlay;

    public static GameGameDetailsFragment newInstance(String gameId) {
        GameGameDetailsFragment fragment = new GameGameDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, gameId);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_details;
    }

    @Override
    protected void initView() {
        String id = getArguments() != null ? getArguments().getString(KEY_ID) : null;
        try {
            gameId = Integer.parseInt(id);
        } catch (RuntimeException e) {
            gameId = 0;
        }
        mIvIcon = findViewById(R.id.iv_game_icon);
        mTvName = findViewById(R.id.tv_game_name);
        mTvDesc = findViewById(R.id.tv_game_desc);
        mTvReward = findViewById(R.id.tv_game_reward);
        mTvSteps = findViewById(R.id.tv_game_steps);
        mTvCollect = findViewById(R.id.tv_game_collect);
        mTvPlay = findViewById(R.id.tv_game_play);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        mTvCollect.setOnClickListener(v -> mPresenter.setCollected(gameId, collected ? 1 : 0));
        mTvPlay.setOnClickListener(v -> mPresenter.requestDownloadUrl(gameId));
    }

    @Override
    protected void initData() {
        mPresenter.loadGameDetails(gameId);
        mPresenter.refreshGameCheck(gameId);
    }

    @Override
    public void onGameDetailsResult(GameDetailsBean details) {
        collected = details.getCollected() == 1;
        GlideUtils.with(mContext, details.getAppIcon(), mIvIcon);
        mTvName.setText(details.getAppName());
        mTvDesc.setText(details.getAppBrif());
        mTvReward.setText(details.getPreReward());
        StringBuilder steps = new StringBuilder();
        for (GameDetailsBean.SubtaskGroup group : details.getSubtaskGroups()) {
            steps.append(group.getStatus() == 1 ? "✓ " : "· ").append(group.getTitle())
                    .append("  ").append(group.getReward()).append('\n');
        }
        mTvSteps.setText(steps.toString().trim());
        mTvCollect.setText(collected ? "已收藏" : "收藏");
        mTvPlay.setEnabled(true);
    }

    @Override
    public void onGameResultFailed(GameDetailsBean details, String msg) {
        mTvPlay.setEnabled(false);
        mTvSteps.setText(msg);
    }

    @Override
    public void onGameCheck(GameCheckBean check) {
        new GameSyncRemindDialog(_mActivity).showRemind(gameId);
    }

    @Override
    public void onFreshResult(GameCheckBean check) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(check.getDownloadUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.toast("无法打开游戏下载地址");
        }
    }

    @Override
    public void onGameCheckFailed(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void onCollectResult(int opt, boolean success) {
        if (success) {
            collected = opt == 0;
            mTvCollect.setText(collected ? "已收藏" : "收藏");
        } else {
            ToastUtils.toast("操作失败，请稍后再试");
        }
    }

    @Override
    public void onGetAnotherXad(int adId) {
        gameId = adId;
        initData();
    }

    @Override
    public void onShareResult(ShareConfigBean bean) {
    }
}
