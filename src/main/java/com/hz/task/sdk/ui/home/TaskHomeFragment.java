/*
 * Drives the task home screen: a paged, pull-to-refresh task list, a scrolling text banner of
 * reward news, a pending-task float button with a count, eight shortcut buttons and a side tag
 * that promotes an external task app. HomePresenter loads the data and answers through the
 * TaskHomeView callbacks. Those callbacks fill the adapter, end the refresh or load-more state and
 * switch the loading, error and empty overlays on frameLayout. The page field is shared between
 * the load triggers and yadError, which rolls it back when a later page fails. The tag slides half
 * aside after an RxJava timer held in taskDis, and slides back when the screen becomes visible or
 * the tag is tapped.
 */
package com.hz.task.sdk.ui.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.DateUtils2;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.MmkvStore;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.taskhall.TaskHallAdapter;
import com.hz.task.sdk.bean.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.RecBean;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.task.sdk.media.ViewAnimations;
import com.hz.task.sdk.ui.dialog.TaskRecommendDialog;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskHomeFragment extends TaskBaseRcvPagingFragment<YadListBean.ListDTO> implements TaskHomeContract.TaskHomeView, RecommendView {

    private LinearLayout llDynamic;
    private TextBannerView tbvDynamic;
    private CustomRecyclerView mRecycle;
    private View btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, search, pendingBtn;
    private ViewGroup back;
    private FrameLayout frameLayout;

    /**
     * Current list page, starting at 1. Load-more increments it before requesting, and yadError
     * decrements it when that page fails, so the next load-more asks for the same page again.
     */
    private int page = 1;
    private TextView pendingTv, tvMore, earn_money_btn;
    @AutoPresenter
    private RecommendTaskPresenter taskRecommendPresenterImp;
    /**
     * Static, so it outlives this fragment instance: once a recommendation dialog has been shown,
     * later initView calls skip the recommendation request.
     */
    private static boolean isOpen;

    private ImageView task_tag;
    private ViewGroup task_tag_pup;
    private ImageView close_btn;
    /**
     * True while the tag sits fully in view; onTagClick uses it to choose between opening the app
     * and sliding the tag back.
     */
    private boolean isShowed;
    /**
     * Tag x positions captured by doHideAnima. end is start plus half the task_tag drawable's
     * intrinsic width, so x 900 with width 120 gives 960. Both stay 0 until the first hide, and
     * both animations return early while either is 0.
     */
    private float start, end;
    private TextView task_tag_pup_tv;
    /**
     * Handle of the pending hide timer, kept so clearDis can cancel it.
     */
    private Disposable taskDis;
    /**
     * Seconds the tag stays fully shown before hideTag's timer slides it aside.
     */
    private int hide_time = 30;

    /**
     * A tap on the fully shown tag launches or downloads the app. A tap on the half-hidden tag
     * slides it back and starts a fresh hide timer.
     */
    private void onTagClick(View view) {
        if (isShowed) {
            download();
        } else {
            doShowAnima();
            hideTag();
        }
    }

    /**
     * Disposing cancels a timer that has not fired yet, so its doHideAnima never runs. The
     * reference is kept, and disposing it twice has no further effect in RxJava.
     */
    private void clearDis() {
        if (taskDis != null) {
            taskDis.dispose();
        }
    }

    /**
     * Moves the tag right by half its drawable width over 800 ms while fading it to 70% alpha. It
     * records the positions that doShowAnima reverses. It returns early, leaving isShowed
     * unchanged, if the tag is null or gone or if getX reports 0.
     */
    private void doHideAnima() {
        if (task_tag == null || task_tag.getVisibility() == View.GONE) return;
        start = task_tag.getX();
        // The width is multiplied by 1 and then divided by 2 in int arithmetic, so an odd width
        // rounds down: 121 gives 60.
        end = start + getResources().getDrawable(R.drawable.task_tag).getIntrinsicWidth() * 1 / 2;
        if (start == 0 || end == 0) return;
        isShowed = false;
        ObjectAnimator anim = new ObjectAnimator();
        anim.setDuration(800);
        anim.setTarget(task_tag);
        anim.setFloatValues(start, end);
        anim.setPropertyName("x");
        anim.start();
        ViewAnimations.animateAlpha(task_tag, 1, 0.7f, 1000);
    }

    /**
     * Reverses doHideAnima, moving the tag from end back to start and restoring full alpha. Before
     * any hide has run, start and end are 0, so it does nothing and isShowed stays false.
     */
    private void doShowAnima() {
        if (task_tag == null || task_tag.getVisibility() == View.GONE) return;
        if (start == 0 || end == 0) return;
        isShowed = true;
        ObjectAnimator anim = new ObjectAnimator();
        anim.setDuration(800);
        anim.setTarget(task_tag);
        anim.setFloatValues(end, start);
        anim.setPropertyName("x");
        anim.start();
        ViewAnimations.animateAlpha(task_tag, 0.7f, 1, 1000);
    }

    /**
     * Logs a debug stat with the item's id under the play-list menu index, then opens the
     * task-details route with the id as a string.
     */
    private void onItemClick(View view, YadListBean.ListDTO model, int position) {
        PutStatHelper.getInstance().logDebug(model.getId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_PLAYLIST.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", model.getId() + "");
    }

    @AutoPresenter
    private HomePresenter mPresenter;

    /**
     * Called from initView before the adapter is attached to mRecycle; the listener forwards list
     * taps to onItemClick.
     */
    @Override
    protected void initAdapter() {
        mAdapter = new TaskHallAdapter(getActivity());
        mAdapter.setOnItemClickListener((view, model, position) -> {
            onItemClick(view, model, position);
        });
    }

    private void onTagPopupClick(View view) {
        download();
    }

    /**
     * Swaps the popup for the small tag, marks the tag as shown and starts its hide timer. It
     * stores CloseTaskTag = 1, which initView checks together with a ShowTaskTag time from today.
     */
    private void onCloseTagClick(View view) {
        task_tag_pup.setVisibility(View.GONE);
        task_tag.setVisibility(View.VISIBLE);
        isShowed = true;
        hideTag();
        MmkvStore.getDefault().putInt("CloseTaskTag", 1);
    }

    /**
     * Restarts paging by resetting page to 1 and emptying the adapter. showYad then sees a data
     * size of 0 and replaces the list rather than appending. Both the list and the rank banner are
     * reloaded behind the loading overlay.
     */
    private void refresh() {
        page = 1;
        mAdapter.clear();
        showLoading(frameLayout);
        mPresenter.loadYad(page);
        mPresenter.loadDynamicRank();
    }

    @Override
    protected void initData() {

    }


    /**
     * Hides the ic_space spacer only when ContentConfig reports SDK type 2; any other value shows
     * it.
     */
    private void setAdaptation() {
        View view1 = findViewById(R.id.ic_space);
        if (ContentConfig.getWz_sdk_type() == 2) {
            view1.setVisibility(View.GONE);
        } else {
            view1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shortcut, search, pending, back and more views all route to this fragment's onClick. A
     * tap on any banner line opens the same discover-dynamic route, since content and position are
     * unused.
     */
    @Override
    protected void initListener() {
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        search.setOnClickListener(this);
        pendingBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        tbvDynamic.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String content, int position) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
            }
        });
    }

    @Override
    protected void initView() {
        task_tag = findViewById(R.id.task_tag);
        task_tag_pup = findViewById(R.id.task_tag_pup);
        close_btn = findViewById(R.id.close_btn);
        earn_money_btn = findViewById(R.id.earn_money_btn);
        tbvDynamic = findViewById(R.id.tbv_dynamic);
        llDynamic = findViewById(R.id.ll_dynamic);
        frameLayout = findViewById(R.id.task_hall_rv_c);
        back = findViewById(R.id.rl_back);
        pendingBtn = findViewById(R.id.task_home_pending);
        pendingTv = findViewById(R.id.pending_num_tv);
        tvMore = findViewById(R.id.hall_tv_more);
        task_tag_pup_tv = findViewById(R.id.task_tag_pup_tv);
        Logger2.logEvent("12312", "" + isBasic());
        if (!isBasic()) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        search = findViewById(R.id.view_search);
        btn1 = findViewById(R.id.hall_btn1);
        btn2 = findViewById(R.id.hall_btn2);
        btn3 = findViewById(R.id.hall_btn3);
        btn4 = findViewById(R.id.hall_btn4);
        btn5 = findViewById(R.id.hall_btn5);
        btn6 = findViewById(R.id.hall_btn6);
        btn7 = findViewById(R.id.hall_btn7);
        btn8 = findViewById(R.id.hall_btn8);
        mRecycle = findViewById(R.id.rcv);
        // Refresh and load-more events reach the listener that initLayoutManager installs below.
        // The adapter is created here so mAdapter exists before refresh or showYad touch it.
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);
        initAdapter();
        mRecycle.setAdapter(mAdapter);
        // Asks for a recommendation only until one has been shown in this process (see isOpen).
        if (!isOpen) {
            taskRecommendPresenterImp.loadRecommendTask();
        }
        initLayoutManager();
        close_btn.setOnClickListener(view -> onCloseTagClick(view));
        task_tag_pup.setOnClickListener(view -> onTagPopupClick(view));
        earn_money_btn.setOnClickListener(view -> {
            onEarnMoneyClick(view);
        });
        // The tag image and popup text follow whether the external app is installed, matching
        // download(): it launches the app if present and otherwise fetches the APK.
        if (!ActivityUtils.isAppInstalled("com.hzappwz.task", getActivity())) {
            task_tag.setImageResource(R.drawable.task_tag_d);
            task_tag_pup_tv.setText("下载玩赚任务App,赚钱更轻松");
        } else {
            task_tag.setImageResource(R.drawable.task_tag);
            task_tag_pup_tv.setText("打开玩赚任务App,赚钱更轻松");
        }
        //task相关弹框变化
        if (!"com.hzappwz.task".equals(AppUtils.getAppPackageName())) {
            // Inside any host app other than the task app itself, the small tag is shown and its
            // hide timer started if the popup was closed and ShowTaskTag falls on today. Otherwise
            // the popup is shown. Inside the task app both are hidden.
            final long temp = MmkvStore.getDefault().getLong("ShowTaskTag", 0);
            final int close = MmkvStore.getDefault().getIntOrDefault("CloseTaskTag", 0);
            if (DateUtils2.isToday(temp) && close == 1) {//没超过一天&已经点击了关闭了
                task_tag.setVisibility(View.VISIBLE);
                isShowed = true;
                task_tag_pup.setVisibility(View.GONE);
                hideTag();
            } else {
                task_tag.setVisibility(View.GONE);
                task_tag_pup.setVisibility(View.VISIBLE);
            }
        } else {
            task_tag.setVisibility(View.GONE);
            task_tag_pup.setVisibility(View.GONE);
        }
        // Hides the popup whichever branch ran above, so only the small tag can remain visible.
        task_tag_pup.setVisibility(View.GONE);//不显示
        // Stamps the current time on every view creation, so the isToday check above compares
        // against the previous creation's time.
        MmkvStore.getDefault().putLong("ShowTaskTag", System.currentTimeMillis());
        task_tag.setOnClickListener(view -> onTagClick(view));
        setAdaptation();
    }

    private void onEarnMoneyClick(View view) {
        download();
    }


    /**
     * Launches the external app by package when it is installed. Otherwise it builds an APK URL
     * from ContentConfig's admin domain, a fixed path segment and the device UID, and opens it
     * with ACTION_VIEW. The intent starts only if an activity resolves it. Any exception, such as
     * a NullPointerException from an unset mBaseFinalBean, is printed rather than thrown.
     */
    public void download() {
        if (ActivityUtils.isAppInstalled("com.hzappwz.task", getActivity())) {
            startTask();
        } else {
            try {
                final Uri destination = Uri.parse(ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain() + "/app/api/wz/app/download/" + 10012 + "/" + TokenManager.getDeviceUid() + ".apk");
                final Intent actionView = new Intent();
                actionView.setAction(Intent.ACTION_VIEW);
                actionView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                actionView.setData(destination);
                if (mContext.getPackageManager().resolveActivity(actionView, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    mContext.startActivity(actionView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each shortcut button queues a delayed stat key, then opens its route by name. Search,
     * pending and more open routes without a stat, and back pops this fragment. hall_btn5 and the
     * pending float button open the same pending-task route, but only hall_btn5 logs a stat.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.hall_btn1) {
            DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_POP.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_HOT_LIST");
        }
        if (view.getId() == R.id.hall_btn2) {
            DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_HIGH_REWARD.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_HIGH_REWARD");
        }
        if (view.getId() == R.id.hall_btn3) {
            DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_RICH.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_RANK");
        }
        if (view.getId() == R.id.hall_btn4) {
            DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_REWARD_INFO.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_ACOUNT");
        }
        if (view.getId() == R.id.hall_btn5) {
            DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_ORDER.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");
        }
        if (view.getId() == R.id.hall_btn6) {
            DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_TO_GAME.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MISSION_HALL");
        }
        if (view.getId() == R.id.hall_btn7) {
            DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_SHARE.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
        }
        if (view.getId() == R.id.hall_btn8) {
            DelayPutStatHelper.getInstance().putStatKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_COLLECT.key);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_COLLECTION");
        }
        if (view.getId() == R.id.view_search) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_SEARCH");
        }
        if (view.getId() == R.id.task_home_pending) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");
        }
        if (view.getId() == R.id.rl_back) {
            pop();
        }
        if (view.getId() == R.id.hall_tv_more) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_TASK");

        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.framengt_homepage;
    }

    /**
     * Lets the adapter release its ads; the null check covers a view that was never built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((TaskHallAdapter) mAdapter).destroyAd();
        }
    }

    /**
     * Both requests are handed to TaskExecutor, while the loading overlay is shown right away on
     * the calling thread. Results come back through showDynamic and showYad.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                mPresenter.loadDynamicRank();
                mPresenter.loadYad(page);
            }
        });

        showLoading(frameLayout);

    }

    @Override
    public void hideFloatBtn() {
        pendingBtn.setVisibility(View.GONE);
    }


    /**
     * Starts a one-shot hide_time-second timer on the main thread. Its completion slides the tag
     * aside through doHideAnima, and onNext only logs. taskDis is overwritten here, so
     * onSupportVisible calls clearDis first to leave a single live timer. It returns early if the
     * tag is null or gone.
     */
    public void hideTag() {
        if (task_tag == null || task_tag.getVisibility() == View.GONE) return;
        Observable.timer(hide_time, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                taskDis = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                Logger2.logEvent("1232", "计时");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                Logger2.logEvent("1232", "计时onError" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Logger2.logEvent("1232", "计时onComplete");
                doHideAnima();
            }
        });
    }

    @Override
    public void getData() {

    }

    /**
     * Pull-to-refresh restarts from page 1 via refresh(). Load-more advances page before
     * requesting, say from 2 to 3, and yadError undoes that step if page 3 fails.
     */
    @Override
    protected void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecycle.setLayoutManager(layoutManager);
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                page++;
                mPresenter.loadYad(page);
            }
        });
    }

    /**
     * page > 1 means a load-more failed, so page steps back and the footer is released; otherwise
     * the refresh header is released. The error overlay then replaces the loading and empty
     * overlays, even when earlier items remain in the list.
     */
    @Override
    public void yadError(String message) {
        if (page > 1) {
            page--;
            mRecycle.loadMoreComplete();
        } else {
            mRecycle.refreshComplete();
        }
        showErrorView(frameLayout);
        hideLoading(frameLayout);
        hideEmptyView(frameLayout);
    }

    /**
     * Cancels a pending hide timer so it cannot fire while the screen is hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        clearDis();
    }

    /**
     * Reloads the pending count, cancels any old hide timer, slides the tag back if it was half
     * hidden and starts a new timer. refresh() runs only when the visible argument is false.
     */
    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        if (!visible) {
            refresh();
        }
        mPresenter.loadFloatButton();
        clearDis();
        if (!isShowed) {
            doShowAnima();
        }
        hideTag();
    }

    /**
     * A null model hides the banner row. Otherwise each rank entry becomes one line:
     * hzwz_text_gongxi, user name, "(ID:", user id, ")", content, then an amount unless the group
     * type is 4. Currency type 1 adds the gold count and hzwz_text_gold; any other type adds the
     * amount and hzwz_text_yuan. So name A, id 7, content X and gold 100 read as prefix +
     * "A(ID:7)X100" + gold unit. The animator is stopped before new data is set and restarted
     * after.
     */
    @Override
    public void showDynamic(DiscoverDynamicRankBean model) {
        if (model == null) {
            llDynamic.setVisibility(View.GONE);
            return;
        }
        tbvDynamic.stopViewAnimator();
        llDynamic.setVisibility(View.VISIBLE);
        List<String> datas = new ArrayList<>();
        for (DiscoverDynamicRankBean.RankListBean item : model.getList()) {
            StringBuilder sbd = new StringBuilder();
            sbd.append(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_gongxi))
                    .append(item.getUserName())
                    .append("(ID:")
                    .append(item.getUserId())
                    .append(")")
                    .append(item.getContent());
            if (item.getGroupType() != 4) {
                if (item.getCurrencyType() == 1) {
                    sbd.append(item.getShowGold()).append(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_gold));
                } else {
                    sbd.append(item.getShowAmount()).append(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_yuan));
                }
            }
            datas.add(sbd.toString());
        }
        tbvDynamic.setDatas(datas);
        tbvDynamic.startViewAnimator();
    }

    /**
     * Shows the pending button with totals as plain text, so 3 becomes "3".
     */
    @Override
    public void showFloatBtn(int totals) {
        pendingBtn.setVisibility(View.VISIBLE);
        pendingTv.setText(totals + "");
    }

    /**
     * An empty adapter means this answers a first load or a refresh, so the list replaces the data
     * and the header is released; otherwise the page is appended and the footer released. A null
     * model on an empty list shows the empty overlay, and on a non-empty list it marks that no
     * more pages exist.
     */
    @Override
    public void showYad(YadListBean model) {
        hideLoading(frameLayout);
        hideErrorView(frameLayout);
        hideEmptyView(frameLayout);
        if (model != null) {
            if (mAdapter.getDataSize() == 0) {
                mAdapter.replaceAll(model.getList());
                mRecycle.refreshComplete();
            } else {
                mAdapter.addAll(model.getList());
                mRecycle.loadMoreComplete();

            }
        } else {
            if (mAdapter.getDataSize() == 0) {
                mRecycle.refreshComplete();
                showEmptyView(frameLayout);
            } else {
                mRecycle.hasNoMore();
            }
        }
    }

    /**
     * Launches the external app by package name; download() calls this only after confirming the
     * app is installed.
     */
    public void startTask() {
        AppUtils.launchApp("com.hzappwz.task");
    }

    /**
     * A non-null result sets the static isOpen so later views skip the request. It then shows a
     * dialog with the ad id as text, the name, the reward and the icon path. A null result leaves
     * isOpen unchanged, so the next initView asks again.
     */
    @Override
    public void onGetRec(RecBean recBean) {
        if (recBean != null) {
            isOpen = true;
            TaskRecommendDialog dialog = new TaskRecommendDialog(getActivity());
            dialog.bindContent(String.valueOf(recBean.getAdId()), recBean.getAdName(), recBean.getReward(), recBean.getIconPath());
            dialog.show();
        }

    }
}
