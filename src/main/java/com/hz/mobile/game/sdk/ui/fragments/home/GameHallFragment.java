/*
 * Shows the game hall screen: a search bar, shortcut buttons that open routed pages, a scrolling
 * banner of recent user rewards, a grid of game types, and a single-page pager holding a
 * GameHallListFragment. MissionPresenter loads the type list, invite config, banner feed and a
 * recommended game, and results come back through the GameHallView methods here. When collapsed,
 * the type grid shows at most 8 cells, and the eighth becomes an expand cell if there are more
 * types. Picking a type stores its id in typeId and asks the list fragment to reload for that id.
 * initView must run before the listeners and data loads, because they use the views and the
 * fragment it creates.
 */
package com.hz.mobile.game.sdk.ui.fragments.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameType;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.home.HomeInviteConfigBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.mobile.game.sdk.presenter.mission.MissionPresenter;
import com.hz.mobile.game.sdk.ui.adapter.mission.GameMissionGameTypeAdapter;
import com.hz.mobile.game.sdk.ui.dialog.GameRecommendDialog;
import com.hz.mobile.game.sdk.callback.hall.GameHallView;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.hz.wzsdk.common.fragmentation.SupportFragment;

/**
 * @Description: 游戏大厅
 */
public class GameHallFragment extends BaseCoreFragment implements GameHallView {
    /**
     * Holds exactly one page, added in initView. Other methods cast index 0 to
     * GameHallListFragment.
     */
    private final List<SupportFragment> mFragments = new ArrayList<>();
    private NoScrollViewPager mViewPager;

    private static final String MGAME_PACKAGE_NAME = "com.hzappwz.mgame";
    @AutoPresenter
    private MissionPresenter mPresenter;
    private GameMissionGameTypeAdapter mGameTypeAdapter;
    /**
     * Type list from the last onTypeResult, with the synthetic all-type at index 0. Its entries
     * are changed in place for the selection and expand flags, and the grid always shows a prefix
     * of it.
     */
    private GameMissionTypeListBean typeListBean;
    private RelativeLayout rlSearch;
    private TextView tvSearch;
    /**
     * Id of the selected type. It is 0 for the all-type chosen in onTypeResult.
     */
    private int typeId;

    private void onInviteClick(View view) {
        jumpTo(view, "INVITE_FRIEND_ACTIVITY");
    }

    private void onSearchBarClick(View view) {
        jumpTo(view, "GAME_SEARCH");

    }

    /**
     * pos is an index into the grid's current items, which are always a prefix of typeListBean's
     * list, so it also indexes the full list.
     */
    private void onGameTypeClick(View view, GameType bean, int pos) {
        //试玩游戏-游戏分类
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_CATE_CHOOSE.key,bean.getName());


        // This is the expand cell, so clear its flag and show every type. With 12 types, the grid
        // goes from 8 cells to 12.
        if (bean.isMore()) {
            bean.setMore(false);
            mGameTypeAdapter.replaceAll(typeListBean.getList());
        } else {
            typeId = bean.getId();
            int index = 0;
            for (GameType all : typeListBean.getList()) {
                // Leaves exactly one entry selected and clears all the others.
                all.setSelected(index == pos);
                index++;
            }

            // Refreshes with the same number of cells as now shown, so a collapsed grid stays at 8
            // and an expanded one keeps every type.
            mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, mGameTypeAdapter.getCount()));
            GameHallListFragment tempFragment = (GameHallListFragment) mFragments.get(0);
            tempFragment.update(typeId);
        }
    }

    private void onSearchClick(View view) {
        jumpTo(view, "GAME_SEARCH");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mGameTypeAdapter.setOnItemClickListener((view, bean, pos) -> onGameTypeClick(view, bean, pos));
        tvPlay.setOnClickListener(view -> onPlayClick(view));
        tvCollect.setOnClickListener(view -> onCollectClick(view));
        tvRecord.setOnClickListener(view -> onRewardRecordClick(view));
        tvRank.setOnClickListener(view -> onRankClick(view));
        tvInvite.setOnClickListener(view -> onInviteClick(view));
        tvSearch.setOnClickListener(view -> onSearchClick(view));
        rlSearch.setOnClickListener(view -> onSearchBarClick(view));
    }

    private void onPlayClick(View view) {
        jumpTo(view, "GAME_PLAY_RECORD_ON");
    }

    private void onRewardRecordClick(View view) {
        jumpTo(view, "GAME_REWARD_RECORD");
    }

    /**
     * Shared by every shortcut and search click. It drops rapid repeat taps on the same view, then
     * opens the page registered under the given route key.
     */
    private void jumpTo(View v, String path) {
        if (ClickUtils.isFastDoubleClick(v)) return;

        QuickManager.INSTANCE.startWithAndroid(v.getContext(), path);
    }

    private void onCollectClick(View view) {
        jumpTo(view, "GAME_MY_COLLECT");
    }

    private void onRankClick(View view) {
        jumpTo(view, "GAME_PROFIT_RANK");
    }

    public void getData() {
        // Stops the banner and requests the type list on a TaskExecutor task instead of on the
        // calling thread.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                tbvDynamic.stopViewAnimator();
                mPresenter.loadMissionTypes();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_hall;
    }

    private TextView tvPlay;

    private TextView tvCollect;

    private TextView tvRecord;

    private TextView tvRank;

    private TextView tvInvite;

    private RelativeLayout rlForHide;
    private LinearLayout llDynamic;
    private TextBannerView tbvDynamic;
    private CustomGridView cgvProduct;

    @Override
    public void onError(String msg) {
        // Clears loading, then shows one of two error-view variants depending on isBasic().
        hideLoading(null);
        if (isBasic()) {
            showErrorView();
        } else {
            showErrorView(true);
        }
    }

    /**
     * Undoes the empty state from onTypeResult, which hides the pager.
     */
    public void hideAllLoading() {
        hideLoading(null);
        hideEmptyView(rlForHide);
        hideErrorView();
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();

        // Loads the type grid and the first page of the list fragment. That fragment already holds
        // type 0 from newInstance(0), so both match the all-type that onTypeResult selects.
        showLoading(null);
        getData();
        GameHallListFragment tempFragment = (GameHallListFragment) mFragments.get(0);
        tempFragment.getData();
    }

    /**
     * Static, so it outlives this fragment. Once a recommendation dialog has been shown, later
     * instances in the same process skip loadOtherGame in initView.
     */
    private static boolean isOpen = false;
    /**
     * Handler message code that onSupportInvisible removes.
     */
    private static final int SHRINK = 74521;
    private static final int DELAY_TIME = 30000;
    private static final int ANIM_DURATION = 800;
    private static final String TODAY_CLOSE_TIME = "todayCloseTime";


    /**
     * Collapses the grid back to 8 cells, unless the selected type sits beyond the first 7. In
     * that case the grid stays expanded so the selection stays visible.
     */
    public void setTypeDefault() {
        if (typeListBean == null || mGameTypeAdapter == null) {
            return;
        } else {
            // Defaults to 0 if typeId is not found. Example: with 12 types and typeId at index 9,
            // pos is 9 and the grid stays expanded; at index 3 it collapses to 8 cells.
            int pos = 0;
            for (int i = 0; i < typeListBean.getList().size(); i++) {
                if (typeListBean.getList().get(i).getId() == typeId) {
                    pos = i;
                    break;
                }
            }
            // Positions 0 to 6 fit in the collapsed grid; position 7 may become the "more" cell.
            if (pos >= 7) {
                return;
            }
            if (typeListBean.getList().size() > 8) {
                // Marks index 7 as the expand cell again, since expanding cleared that flag in
                // onGameTypeClick.
                typeListBean.getList().get(7).setMore(true);
                mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, 8));
            } else {
                mGameTypeAdapter.replaceAll(typeListBean.getList());
            }
        }
    }

    @Override
    protected void initData() {
        mPresenter.loadInviteConfig();
        // Requests page 1 with 50 entries for the reward banner.
        mPresenter.loadDynamicList(1, 50);// 首页加载数据
    }


    private TextView mTvQuickInvitationMoneyHint;

    @Override
    public void getInviteConfig(HomeInviteConfigBean data) {
        // Hidden first, so a null config leaves the hint hidden.
        mTvQuickInvitationMoneyHint.setVisibility(View.GONE);
        if (data == null) {
            return;
        }
        mTvQuickInvitationMoneyHint.setVisibility(View.VISIBLE);
        mTvQuickInvitationMoneyHint.setText(String.format("必得%s元", WithdrawalTextUtils.formatAmountTrimmed(data.getTaskRewardAmount())));
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean data) {
        if (data == null) {
            llDynamic.setVisibility(View.GONE);
            return;
        }
        llDynamic.setVisibility(View.VISIBLE);
        // Builds one banner line per entry: greeting, user name, ID in parentheses, content, then
        // an optional amount.
        List<String> list = new ArrayList<>();
        for (DiscoverDynamicRankBean.RankListBean bean : data.getList()) {
            StringBuilder sb = new StringBuilder();
            sb.append(ResUtils.getString(R.string.hzwz_text_gongxi));
            sb.append(bean.getUserName());
            sb.append("(ID:");
            sb.append(bean.getUserId());
            sb.append(")");
            sb.append(bean.getContent());
            // Entries of group type 4 get no amount. Otherwise currency type 1 appends the gold
            // value and gold unit, and any other type appends the cash amount and yuan unit.
            if (bean.getGroupType() != 4) {
                if (bean.getCurrencyType() == 1) {
                    sb.append(bean.getShowGold()).append(ResUtils.getString(R.string.hzwz_text_gold));
                } else {
                    sb.append(bean.getShowAmount()).append(ResUtils.getString(R.string.hzwz_text_yuan));
                }
            }
            list.add(sb.toString());
        }
        tbvDynamic.setDatas(list);
        tbvDynamic.startViewAnimator();
    }


    @Override
    public void onTypeResult(GameMissionTypeListBean typeListBean) {
        // A null result shows the empty view in place of the grid and hides the pager.
        if (typeListBean != null) {
            hideAllLoading();
            GameType all = new GameType();
            all.setName("全部");
            all.setId(0);

            // Sorted before the all-type is inserted, so the all-type always stays first. This
            // relies on GameType's natural ordering.
            Collections.sort(typeListBean.getList());

            // The synthetic all-type has id 0 and becomes the default selection.
            typeListBean.getList().add(0, all);

            typeListBean.getList().get(0).setSelected(true);
            typeId = typeListBean.getList().get(0).getId();

            this.typeListBean = typeListBean;

            // Example: 7 types plus the all-type gives 8 entries, and all of them show. 11 types
            // plus the all-type gives 12 entries, so indexes 0 to 7 show and index 7 becomes the
            // expand cell.
            if (typeListBean.getList().size() > 8) {
                typeListBean.getList().get(7).setMore(true);
                mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, 8));
            } else {
                mGameTypeAdapter.replaceAll(typeListBean.getList());
            }
        } else {
            hideLoading(null);
            showEmptyView(rlForHide);
            mViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGameResult(GameMissionListBean data, boolean isCache) {

    }

    @Override
    public void onGetAnotherXad(GameOther bean) {
        if (bean != null) {
            // Set before the dialog shows, so through the check in initView the dialog appears at
            // most once per process.
            isOpen = true;
            GameRecommendDialog mDialog = new GameRecommendDialog(getActivity());
            mDialog.setRecommendInfo(bean.getAdId() + "", bean.getAdName(), bean.getReward(), bean.getIconPath());
            mDialog.show();
        }
    }

    @Override
    protected void initView() {
        rlSearch = findViewById(R.id.rl_mgame_hall_search_bg);
        tvSearch = findViewById(R.id.tv_mgame_hall_search);

        tvPlay = findViewById(R.id.iv_mgame_home_quick_playing);
        tvRecord = findViewById(R.id.iv_mgame_home_quick_rewardrecord);
        tvCollect = findViewById(R.id.iv_mgame_home_quick_collection);
        tvRank = findViewById(R.id.iv_mgame_home_quick_ranklist);
        tvInvite = findViewById(R.id.iv_mgame_home_quick_invitation);
        mTvQuickInvitationMoneyHint = findViewById(R.id.tv_mgame_home_quick_invitation_moneyhint);

        llDynamic = findViewById(R.id.ll_mgame_hall_dynamic);

        rlForHide = findViewById(R.id.rl_mgame_hall_for_hide);
        tbvDynamic = findViewById(R.id.tv_mgame_hall_dynamic_msg);

        cgvProduct = findViewById(R.id.cgv_mgame_hall_product);
        mGameTypeAdapter = new GameMissionGameTypeAdapter(getActivity());
        cgvProduct.setAdapter(mGameTypeAdapter);


        // Starts on type 0, matching the all-type.
        mFragments.add(GameHallListFragment.newInstance(0));

        mViewPager = findViewById(R.id.ns_mgame_hall_view_pager);
        mViewPager.setNoScroll(false);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, new String[]{"1"}));
        mViewPager.setCurrentItem(0);
        // The limit equals the page count, which keeps the single list page alive.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        // 推荐游戏弹窗只在本次进程中展示一次
        if (!isOpen) {
            mPresenter.loadOtherGame();
        }
    }

    @Override
    public void onSupportInvisible() {
        // Stops the banner, drops any pending SHRINK message, and collapses the type grid, so the
        // grid is back to its default when the user returns.
        super.onSupportInvisible();
        if (tbvDynamic != null) {
            tbvDynamic.stopViewAnimator();
        }
        removeMessages(SHRINK);
        setTypeDefault();

    }

    @Override
    public void onSupportVisible(boolean isFristin) {
        super.onSupportVisible(isFristin);
        if (tbvDynamic != null) {
            // Restarts the banner that onSupportInvisible stopped.
            tbvDynamic.startViewAnimator();
        }
    }
}
