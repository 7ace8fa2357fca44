/*
 * Builds a mission hall screen with a game-category grid, a scrolling banner of recent reward
 * dynamics, shortcut icons that route through QuickManager, a one-page pager holding a
 * GameMissionListFragment, and a slogan strip that promotes another app. initView binds the views
 * and may start a one-time recommend request; onFirstLoadRemoteData then calls getData, and the
 * presenter answers through onDynamicResult, onTypeResult or onError. Picking a category stores
 * typeId and passes it to the list fragment. Closing the slogan saves today's time in SPUtils and
 * schedules a delayed SHRINK message, which onHandler turns into hideAnim; showAnim reverses that
 * move and schedules the shrink again.
 */
package com.hz.mobile.game.sdk.ui.fragments.mission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameType;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.mobile.game.sdk.callback.mission.MissionTypeCallback;
import com.hz.mobile.game.sdk.callback.recommend.AdUrlClickListener;
import com.hz.mobile.game.sdk.mission.presenter.MissionTypePresenter;
import com.hz.mobile.game.sdk.presenter.recommend.RecommendPresenter;
import com.hz.mobile.game.sdk.ui.adapter.mission.GameMissionGameTypeAdapter;
import com.hz.mobile.game.sdk.ui.dialog.GameRecommendDialog;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.media.ViewAnimations;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.hz.wzsdk.common.fragmentation.SupportFragment;

/**
 * 任务大厅界面
 */
public class GameMissionFragment extends BaseCoreFragment implements MissionTypeCallback, AdUrlClickListener {
    /**
     * Holds a single page at index 0, which later casts assume is a GameMissionListFragment.
     */
    private final List<SupportFragment> mFragments = new ArrayList<>();
    private NoScrollViewPager mViewPager;

    /**
     * Milliseconds used for both the move and the scale animations of the side icon.
     */
    private static final int ANIM_DURATION = 800;
    /**
     * Handler message code; onHandler answers it by calling hideAnim.
     */
    private static final int SHRINK = 74521;
    /**
     * 30 000 ms wait before the side icon shrinks after closing the strip or re-expanding the
     * icon.
     */
    private static final int DELAY_TIME = 1000 * 30;
    /**
     * SPUtils key for the millisecond time the slogan strip was last closed; DateUtils.isToday
     * checks it.
     */
    private static final String TODAY_CLOSE_TIME = "todayCloseTime";
    /**
     * If the host package equals this name, both slogan views are hidden; if this app is
     * installed, the slogan switches to its open text and icon.
     */
    private static final String MGAME_PACKAGE_NAME = "com.hzappwz.mgame";
    @AutoPresenter
    private MissionTypePresenter mPresenter;
    /**
     * Full category list, including the prepended "全部" entry; it stays null until onTypeResult
     * receives a non-null bean, so setTypeDefault returns early before then.
     */
    private GameMissionTypeListBean typeListBean;
    /**
     * Id of the selected category; 0 is the prepended all entry.
     */
    private int typeId;
    private RelativeLayout rlForHide;
    private TextView tvSearch;
    private ImageView ivPlay;
    private ImageView ivRecord;
    private ImageView ivCollect;
    private ImageView ivRank;
    private ImageView ivInvite;
    private ColourTextView ctvPlay;
    private ColourTextView ctvRecord;
    private ColourTextView ctvCollect;
    private ColourTextView ctvRank;
    private ColourTextView ctvInvite;
    private LinearLayout llDynamic;
    private TextBannerView tbvDynamic;
    private CustomGridView cgvProduct;
    private GameMissionGameTypeAdapter mGameTypeAdapter;
    private ImageView ivBack;
    private LinearLayout llSlogan;
    private ImageView ivSloganSide;
    private ImageView ivSloganClose;
    private TextView tvDownloadHit;
    /**
     * Distance the side icon moves when it shrinks, set in setAdaptation to three fifths of the
     * intrinsic width of ic_mission_slogan, using int math: a width of 101 gives 303 / 5 = 60.
     */
    private float offX;
    /**
     * 开始动画和结束的x参数
     */
    private float start, end;
    /**
     * 是否是收缩状态，true：收缩
     */
    private boolean isShrink;
    /**
     * Used only in initView, to request a recommendation while isOpen is false.
     */
    @AutoPresenter
    private RecommendPresenter recommendPresenter;
    /**
     * 同一进程内推荐弹窗只弹出一次
     */
    private static boolean isOpen;
    /**
     * 是否正在下载mgame
     */
    private boolean isDownloadNow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_mission_hall;
    }

    @Override
    protected void initData() {
    }

    /**
     * setAdaptation reads ivBack, llSlogan, ivSloganSide and tvDownloadHit, so it runs only after
     * all views are bound here.
     */
    @Override
    protected void initView() {
        tvSearch = findViewById(R.id.tv_search);
        ivPlay = findViewById(R.id.iv_play);
        ctvPlay = findViewById(R.id.ctv_play);
        ivRecord = findViewById(R.id.iv_record);
        ctvRecord = findViewById(R.id.ctv_record);
        ivCollect = findViewById(R.id.iv_collect);
        ctvCollect = findViewById(R.id.ctv_collect);
        ivRank = findViewById(R.id.iv_rank);
        ctvRank = findViewById(R.id.ctv_rank);
        ivInvite = findViewById(R.id.iv_invite);
        ctvInvite = findViewById(R.id.ctv_invite);
        llDynamic = findViewById(R.id.ll_dynamic);
        rlForHide = findViewById(R.id.rl_for_hide);
        tbvDynamic = findViewById(R.id.tbv_dynamic);
        cgvProduct = findViewById(R.id.cgv_product);
        ivBack = findViewById(R.id.iv_back);
        llSlogan = findViewById(R.id.ll_slogan);
        ivSloganSide = findViewById(R.id.iv_slogan_side);
        tvDownloadHit = findViewById(R.id.tv_download_hit);
        ivSloganClose = findViewById(R.id.iv_slogan_close);
        tbvDynamic.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String str, int position) {
                // Every banner item, at any position, opens the same discover dynamic route.
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
            }
        });

        mGameTypeAdapter = new GameMissionGameTypeAdapter(getActivity());
        cgvProduct.setAdapter(mGameTypeAdapter);

        // The argument 0 matches the starting typeId of the all category.
        mFragments.add(GameMissionListFragment.newInstance(0));

        mViewPager = findViewById(R.id.ns_view_pager);
        mViewPager.setNoScroll(false);
        // The single title "1" pairs with the single fragment.
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, new String[]{"1"}));
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        setAdaptation();

        // isOpen is static, so once onGetAnotherXad has shown a dialog, later instances in the
        // same process skip this request.
        if (!isOpen) {
            recommendPresenter.loadGameRecommend();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mGameTypeAdapter.setOnItemClickListener((v, item, position) -> {
            DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_CATE_CHOOSE.key, item.getName());
            // Only the eighth shown item carries the more flag, and only when the list has over 8
            // entries; tapping it clears the flag and shows the full list instead of selecting a
            // category.
            if (item.isMore()) {
                item.setMore(false);
                mGameTypeAdapter.replaceAll(typeListBean.getList());
            } else {
                typeId = item.getId();
                // Marks only the tapped position as selected; the shown items are always a prefix
                // of the full list, so the position points at the same entry in both.
                int i = 0;
                for (GameType type : typeListBean.getList()) {
                    type.setSelected(i == position);
                    i++;
                }
                // Keeps the shown count as it was: 8 when collapsed, the full size when expanded.
                // With 12 entries collapsed, tapping position 3 redraws entries 0 to 7 with entry
                // 3 selected.
                mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, mGameTypeAdapter.getCount()));
                ((GameMissionListFragment) mFragments.get(0)).update(typeId);
            }
        });

        // The icon and the text of each shortcut run the same action.
        ivPlay.setOnClickListener(v -> onPlayIconClick(v));
        ctvPlay.setOnClickListener(v -> onPlayTextClick(v));
        ivCollect.setOnClickListener(v -> onCollectIconClick(v));
        ctvCollect.setOnClickListener(v -> onCollectTextClick(v));
        ivRank.setOnClickListener(v -> onRankIconClick(v));
        ctvRank.setOnClickListener(v -> onRankTextClick(v));
        ivInvite.setOnClickListener(v -> onInviteIconClick(v));
        ctvInvite.setOnClickListener(v -> onInviteTextClick(v));
        ivRecord.setOnClickListener(v -> onRecordIconClick(v));
        ctvRecord.setOnClickListener(v -> onRecordTextClick(v));
        tvSearch.setOnClickListener(v -> onSearchClick(v));
        ivBack.setOnClickListener(v -> onBackClick(v));
        ivSloganClose.setOnClickListener(v -> onSloganCloseClick(v));
        llSlogan.setOnClickListener(v -> onSloganClick(v));
        ivSloganSide.setOnClickListener(v -> onSloganSideClick(v));
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading view is cleared by hideAllLoading on a type result, or by hideLoading on a
        // null result or an error.
        showLoading(null);
        getData();
        ((GameMissionListFragment) mFragments.get(0)).getData();
    }

    public void getData() {
        // Presenter requests run on a TaskExecutor task rather than on the caller's thread;
        // results come back through the MissionTypeCallback methods.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... objs) {
                // The banner is requested before the type list, and its animation is stopped so
                // onDynamicResult can restart it with fresh text.
                mPresenter.loadDynamicRank(1, 50);
                tbvDynamic.stopViewAnimator();
                mPresenter.loadTypeList();
            }
        });
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean bean) {
        // A null bean hides the whole banner row.
        if (bean == null) {
            llDynamic.setVisibility(View.GONE);
        } else {
            llDynamic.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            for (DiscoverDynamicRankBean.RankListBean rankListBean : bean.getList()) {
                // Each line joins a greeting, the user name, "(ID:" plus the id, ")", and the
                // content; for group types other than 4 it adds gold when the currency type is 1,
                // otherwise a yuan amount. For example, user A with id 5, content X, currency 1
                // and gold 100 gives greeting + "A(ID:5)X100" + the gold text.
                StringBuilder strProfitInfo = new StringBuilder();
                strProfitInfo.append(ResUtils.getString(R.string.hzwz_text_gongxi));
                strProfitInfo.append(rankListBean.getUserName());
                strProfitInfo.append("(ID:");
                strProfitInfo.append(rankListBean.getUserId());
                strProfitInfo.append(")");
                strProfitInfo.append(rankListBean.getContent());
                if (rankListBean.getGroupType() != 4) {
                    if (rankListBean.getCurrencyType() == 1) {
                        strProfitInfo.append(rankListBean.getShowGold()).append(ResUtils.getString(R.string.hzwz_text_gold));
                    } else {
                        strProfitInfo.append(rankListBean.getShowAmount()).append(ResUtils.getString(R.string.hzwz_text_yuan));
                    }
                }
                datas.add(strProfitInfo.toString());
            }
            tbvDynamic.setDatas(datas);
            tbvDynamic.startViewAnimator();
        }
    }

    @Override
    public void onTypeResult(GameMissionTypeListBean bean) {
        // Only a non-null bean clears the loading, empty and error views and shows the pager.
        if (bean != null) {
            hideAllLoading();
            GameType gameType = new GameType();
            gameType.setName("全部");
            gameType.setId(0);
            // Sorting first, by GameType's natural order, keeps the all entry inserted next at
            // index 0.
            Collections.sort(bean.getList());
            bean.getList().add(0, gameType);
            bean.getList().get(0).setSelected(true);
            // Resets the selection to the all entry, whose id is 0.
            typeId = bean.getList().get(0).getId();
            typeListBean = bean;
            // Lists with more than 8 entries collapse to the first 8, and index 7 becomes the more
            // item that expands the list. With 12 entries, items 0 to 7 show and item 7 is
            // flagged.
            if (bean.getList().size() > 8) {
                bean.getList().get(7).setMore(true);
                mGameTypeAdapter.replaceAll(bean.getList().subList(0, 8));
            } else {
                mGameTypeAdapter.replaceAll(bean.getList());
            }
        } else {
            // A null result shows the empty view over rlForHide and hides the pager.
            hideLoading(null);
            showEmptyView(rlForHide);
            mViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMsg) {
        hideLoading(null);
        // isBasic chooses the error view variant; the same flag hides the back button in
        // setAdaptation.
        if (isBasic()) {
            showErrorView();
        } else {
            showErrorView(true);
        }
    }

    /**
     * Undoes the loading, empty and error states together and shows the pager again.
     */
    public void hideAllLoading() {
        hideLoading(null);
        hideEmptyView(rlForHide);
        hideErrorView();
        mViewPager.setVisibility(View.VISIBLE);
    }

    private void onPlayIconClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PLAY_RECORD_ON");
    }

    private void onPlayTextClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PLAY_RECORD_ON");
    }

    private void onCollectIconClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }

    private void onCollectTextClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }

    private void onRankIconClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PROFIT_RANK");
    }

    private void onRankTextClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PROFIT_RANK");
    }

    /**
     * Invite taps report a stat key before navigating.
     */
    private void onInviteIconClick(View view) {
        DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_INVITE.key);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
    }

    private void onInviteTextClick(View view) {
        DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_INVITE.key);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
    }

    private void onRecordIconClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_REWARD_RECORD");
    }

    private void onRecordTextClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_REWARD_RECORD");
    }

    private void onSearchClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_SEARCH");
    }

    private void onBackClick(View view) {
        // pop leaves this fragment.
        pop();
    }

    private void onSloganCloseClick(View view) {
        closeHit();
    }

    private void onSloganClick(View view) {
        // Fast double taps are ignored, so one tap opens the product page only once.
        if (com.hz.lib.xutil.common.ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        downloadMGame();
    }

    private void onSloganSideClick(View view) {
        if (com.hz.lib.xutil.common.ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // While the icon is shrunk, a tap expands it instead of opening the download page.
        if (isShrink) {
            showAnim();
        } else {
            downloadMGame();
        }
    }

    @Override
    public void onHandler(Message msg) {
        super.onHandler(msg);
        // Only SHRINK is handled; it arrives DELAY_TIME after closeHit or after showAnim ends.
        if (msg.what == SHRINK) {
            hideAnim();
        }
    }

    public void setAdaptation() {
        View iv_top = findViewById(R.id.ic_top);
        View icSpace = findViewById(R.id.ic_space);
        RelativeLayout rl_search_bg = findViewById(R.id.rl_search_bg);
        // SDK type 2 hides the spacer and uses a white top bar with a different search background.
        if (ContentConfig.getWz_sdk_type() == 2) {
            icSpace.setVisibility(View.GONE);
            iv_top.setBackgroundColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            rl_search_bg.setBackground(ResUtils.getDrawable(R.drawable.shape_game_r15_bg2));
        } else {
            icSpace.setVisibility(View.VISIBLE);
        }
        // In basic mode the back button is hidden, and the search bar is centred at dp_328 wide
        // with no left margin.
        if (isBasic()) {
            ivBack.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_search_bg.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.width = (int) ResUtils.getDimens(R.dimen.dp_328);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        Drawable drawable = getResources().getDrawable(R.drawable.ic_mission_slogan);
        // The result is int math converted to float, so fractions are dropped before it is stored.
        offX = drawable.getIntrinsicWidth() * 3 / 5;

        //是否显示slogan条
        if (com.hz.lib.xutil.data.DateUtils.isToday(SPUtils.getLong(TODAY_CLOSE_TIME, 0))) {
            // If the strip was closed today, it stays hidden and only the side icon shows; an
            // older close time, or the default 0, fails isToday and leaves the strip as the layout
            // sets it.
            llSlogan.setVisibility(View.GONE);
            ivSloganSide.setVisibility(View.VISIBLE);
        }

        // Inside that app itself, neither slogan view is shown.
        if (AppUtils.getAppPackageName().equals(MGAME_PACKAGE_NAME)) {
            llSlogan.setVisibility(View.GONE);
            ivSloganSide.setVisibility(View.GONE);
        }

        // When the app is installed, the prompt asks the user to open it rather than download it.
        if (com.hz.lib.xutil.app.AppUtils.isInstallApp(MGAME_PACKAGE_NAME)) {
            tvDownloadHit.setText(R.string.wz_game_open_hit);
            ivSloganSide.setImageResource(R.drawable.ic_mission_open_slogan);
        }
    }

    /**
     * 关闭hit
     */
    public void closeHit() {
        // INVISIBLE keeps the strip's space in the layout, unlike the GONE used in setAdaptation.
        llSlogan.setVisibility(View.INVISIBLE);
        ivSloganSide.setVisibility(View.VISIBLE);
        SPUtils.putLong(TODAY_CLOSE_TIME, com.hz.lib.xutil.data.DateUtils.getNowMills());
        // Schedules the shrink; onSupportInvisible cancels it if the fragment is hidden first.
        sendEmptyMessageDelayed(SHRINK, DELAY_TIME);
    }

    /**
     * 从左到右平移收缩动画
     */
    public void hideAnim() {
        // Saves the current x as start, and start plus offX as end, so showAnim can move back
        // between the same two points.
        start = ivSloganSide.getX();
        end = start + offX;
        // If either value is 0, nothing animates and isShrink keeps its value.
        if (start != 0 && end != 0) {
            ObjectAnimator animator = new ObjectAnimator();
            animator.setDuration(ANIM_DURATION);
            animator.setTarget(ivSloganSide);
            animator.setFloatValues(start, end);
            animator.setPropertyName("x");
            // The end listener is added right after start; with an 800 ms duration the end
            // callback still reaches it.
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // isShrink changes only when the move ends, so a tap during the move still
                    // opens the download page.
                    isShrink = true;
                }
            });
            // A scale down to 70% runs alongside the move.
            ViewAnimations.scale(ivSloganSide, 1.0f, 0.7f, ANIM_DURATION);
        }
    }

    /**
     * 从右到左平移展开动画
     */
    public void showAnim() {
        // Uses the start and end saved by the last hideAnim; before any hideAnim both are 0 and
        // nothing runs.
        if (start != 0 && end != 0) {
            ObjectAnimator animator = new ObjectAnimator();
            animator.setDuration(ANIM_DURATION);
            animator.setTarget(ivSloganSide);
            animator.setFloatValues(end, start);
            animator.setPropertyName("x");
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isShrink = false;
                    // Restarting the timer makes the icon shrink again 30 s after it expands.
                    removeMessages(SHRINK);
                    sendEmptyMessageDelayed(SHRINK, DELAY_TIME);
                }
            });
            ViewAnimations.scale(ivSloganSide, 0.7f, 1f, ANIM_DURATION);
        }
    }

    public void downloadMGame() {
        // Opens the product detail route with a fixed argument.
        QuickManager.INSTANCE.startWithAndroid(mContext,
                "PRODUCT_DETAIL", "10007auto");
    }

    @Override
    public void onGetAnotherXad(GameOther game) {
        // isOpen is set only when a game arrives, so a null result lets a later instance ask
        // again.
        if (game != null) {
            isOpen = true;
            GameRecommendDialog gameRecommendDialog = new GameRecommendDialog(getActivity());
            gameRecommendDialog.setRecommendInfo(String.valueOf(game.getAdId()),
                    game.getAdName(), game.getReward(), game.getIconPath());
            gameRecommendDialog.show();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The null check covers calls made before initView has bound the banner.
        if (tbvDynamic != null) {
            tbvDynamic.stopViewAnimator();
        }
        // Cancels any pending shrink so hideAnim does not run while the fragment is hidden.
        removeMessages(SHRINK);
        setTypeDefault();
    }

    /**
     * Runs on hide and collapses the grid back to 8 items, unless the selected category sits at
     * index 7 or later.
     */
    public void setTypeDefault() {
        if (typeListBean == null || mGameTypeAdapter == null) {
            return;
        }
        // index stays 0 if no entry matches typeId.
        int index = 0;
        for (int i = 0; i < typeListBean.getList().size(); i++) {
            if (typeListBean.getList().get(i).getId() == typeId) {
                index = i;
                break;
            }
        }
        // A selection at index 7 or beyond would be hidden by collapsing, so the expanded list is
        // kept.
        if (index >= 7) {
            return;
        }

        // Same collapse rule as onTypeResult.
        if (typeListBean.getList().size() > 8) {
            typeListBean.getList().get(7).setMore(true);
            mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, 8));
        } else {
            mGameTypeAdapter.replaceAll(typeListBean.getList());
        }
    }

    @Override
    public void onSupportVisible(boolean b) {
        super.onSupportVisible(b);
        // Restarts the banner that onSupportInvisible stopped.
        if (tbvDynamic != null) {
            tbvDynamic.startViewAnimator();
        }
        //只有当天并且小图标显示的时候才需要做小图标动画
        if (com.hz.lib.xutil.data.DateUtils.isToday(SPUtils.getLong(TODAY_CLOSE_TIME, 0))) {
            // A shrunk icon expands on return, and showAnim schedules the next shrink; otherwise
            // the 30 s shrink timer restarts from zero.
            if (isShrink) {
                showAnim();
            } else {
                removeMessages(SHRINK);
                sendEmptyMessageDelayed(SHRINK, DELAY_TIME);
            }
        }
    }

}
