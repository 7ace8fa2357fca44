/*
 * Shows a daily check-in screen. It loads a check-in calendar config, a feed of other users'
 * recent rewards and a recommended-games list through the presenter, and fills the views from the
 * view callbacks. A switch adds or removes a calendar reminder, after a calendar permission check.
 * A banner ad is loaded when the views are built. The config and the recommendations are kept in
 * static fields shared by every instance, so getData can redraw from them without a new request.
 * Clearing the config on errors, or when today's status is 1 or 2, forces a reload next time.
 */
package com.hz.wzsdk.ui.ui.fragments.clock;

import permission.PermissionRequest.PermissionCallbacks.PermissionCallback;
import permission.PermissionRequest.PermissionCallbacks.PermissionCallback2;
import permission.PermissionRequest.PermissionCallbacks.PermissionChecker2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.utils.CalendarUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.home.discover.DiscoverPresenter;
import com.hz.wzsdk.ui.ui.adapter.clock.ClockGradAdapter;
import com.hz.wzsdk.ui.ui.adapter.culling.CullingGuessLikeAdapter;
import com.hz.wzsdk.ui.ui.dialog.PunchPreviewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：打卡
 */
public class ClockInFragment extends BaseCoreFragment implements MultiFissionContract.ClockView {

    private ImageView mIvHeader;
    private CustomToolBar mCtbClock;
    private TextView mTvStatus, mTvDesc;
    private TextBannerView mTbvMsg;
    private SwitchCompat mSwitch;
    private View mLayoutDynamic, mLayoutBody, mLayoutGuessLike;
    private CustomGridView mCgvClockList;
    private ClockGradAdapter mClockGradAdapter;
    private CullingGuessLikeAdapter mCullingGuessLikeAdapter;

    private TextView mTvGuessLikeAll;
    private RecyclerView mRvGuessLike;
    private LinearLayout mLlAdBanner, mLlWeek;
    private FrameLayout mAdBanner;
    private ImageView mIvNoPunch;
    private TextView mTvNoPunch;

    /**
     * getData sends all three load requests through this presenter: the check-in config, the
     * reward feed and the recommendation list.
     */
    @AutoPresenter
    private DiscoverPresenter mClockPresenter;

    /**
     * 打卡配置表
     */
    private static ClockCfgBean cfgBean = null;

    /**
     * 猜您喜欢
     */
    private static HomeRecLikeBean recLikeBean = null;

    private static final int REQUEST_CODE_CALENDAR = 1;
    /**
     * hasPermissions checks both read and write calendar access together, and the initData,
     * checkPermission and deleteCalendarEvent methods all test this same array.
     */
    public String[] permission = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * Passed as the event description each time addCalendarEvent or its settings-dialog path
     * creates the reminder.
     */
    private final String CALENDAR_DESC = "参与玩赚打卡，领取现金奖励";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock_in;
    }

    /**
     * The switch mirrors whether the calendar already holds an event titled with the app name.
     * Without calendar permission it starts off, and the calendar is not queried.
     */
    @Override
    protected void initData() {
        if (PermissionChecker2.hasPermissions(getActivity(), permission)) {
            boolean hasEvent = CalendarUtils.hasEvent(getContext(), getCalendarTitle());
            mSwitch.setChecked(hasEvent);
        } else {
            mSwitch.setChecked(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTbvMsg.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String msg, int position) {
                // The tapped banner line's text is passed along as the argument when opening the
                // activity feed.
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC", msg);
            }
        });

        // CompoundButton only notifies when the checked state actually changes. So
        // setChecked(true) inside addCalendarEvent after the user turns the switch on does not
        // fire again. A setChecked(false) after a denial does fire this, and it routes to
        // deleteCalendarEvent, which returns early because permission is missing.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addCalendarEvent();
                } else {
                    deleteCalendarEvent();
                }
            }
        });

        mCullingGuessLikeAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HomeRecLikeBean.LikeBean>() {
            @Override
            public void onItemClick(View view, HomeRecLikeBean.LikeBean data, int position) {
                // The entry is reported with the recommendation location before navigating, so the
                // stat is sent even if opening the detail fails.
                PutStatHelper.getInstance().reportEnter(data.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_CLOCKIN_GUESSYOULICK.index);
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(data.getAppId()));
            }
        });

        mCtbClock.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView icon) {
                pop();
            }
        });

        //点击查看更多游戏
        mTvGuessLikeAll.setOnClickListener(this);
        //点击查看更多动态
        mLayoutDynamic.setOnClickListener(this);
    }

    /**
     * initListener dereferences these views and both adapters, so they must be assigned here
     * before listeners are attached.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void initView() {
        mIvHeader = (ImageView) findViewById(R.id.iv_clock_header);
        mLayoutBody = findViewById(R.id.layout_body);
        mCtbClock = (CustomToolBar) findViewById(R.id.ctb_clock);
        mTvStatus = (TextView) findViewById(R.id.tv_clock_status);
        mTvDesc = (TextView) findViewById(R.id.tv_clock_desc);
        mTbvMsg = (TextBannerView) findViewById(R.id.tv_msg);
        mSwitch = (SwitchCompat) findViewById(R.id.sc_switch_compat);
        mLayoutDynamic = findViewById(R.id.layout_dynamic);
        mCgvClockList = (CustomGridView) findViewById(R.id.gv_clock_list);

        mLlWeek = (LinearLayout) findViewById(R.id.ll_week);
        mIvNoPunch = (ImageView) findViewById(R.id.iv_no_punch);
        mTvNoPunch = (TextView) findViewById(R.id.tv_no_punch);
        mClockGradAdapter = new ClockGradAdapter(getContext());
        mCgvClockList.setAdapter(mClockGradAdapter);

        mLayoutGuessLike = findViewById(R.id.layout_guess_like);
        // These two views are looked up inside the included recommendations block, not the whole
        // layout.
        mTvGuessLikeAll = (TextView) mLayoutGuessLike.findViewById(R.id.tv_guess_all);
        mRvGuessLike = (RecyclerView) mLayoutGuessLike.findViewById(R.id.rv_guess);
        mRvGuessLike.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mCullingGuessLikeAdapter = new CullingGuessLikeAdapter();
        mRvGuessLike.setAdapter(mCullingGuessLikeAdapter);

        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        // The ad row becomes visible only from onAdLoaded, so a failed load leaves it in its
        // layout-defined state.
        loadBannerAd();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both views register this fragment as their click listener in initListener, and the view
        // id tells them apart.
        if (v.getId() == R.id.tv_guess_all) {
            //点击查看更多游戏
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "GUESS_LIKE_LIST");
        }

        if (v.getId() == R.id.layout_dynamic) {
            //点击查看更多动态
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
        }
    }


    /**
     * 获取大家都在赚最新动态
     */
    @Override
    public void onDynamicResult(DiscoverDynamicRankBean bean) {
        // A null result hides the feed row. Otherwise every item becomes one line of text.
        if (bean == null) {
            mLayoutDynamic.setVisibility(View.GONE);
            return;
        }
        mLayoutDynamic.setVisibility(View.VISIBLE);
        List<String> datas = new ArrayList<>();
        // Each line is the congratulation string, the user name, "(ID:" plus the id and ")", then
        // the content. For example, user A with id 7, content x and currencyType 1 with showGold
        // 100 gives that prefix, A(ID:7)x, 100 and the gold unit.
        for (DiscoverDynamicRankBean.RankListBean item : bean.getList()) {
            StringBuffer sproutView = new StringBuffer(ResUtils.getString(R.string.hzwz_text_gongxi));
            sproutView.append(item.getUserName());
            sproutView.append("(ID:");
            sproutView.append(item.getUserId());
            sproutView.append(")");
            sproutView.append(item.getContent());
            // Items with groupType 4 get no amount suffix. For the others, currencyType 1 selects
            // the gold value and any other type selects the cash amount with the yuan unit.
            if (item.getGroupType() != 4) {
                if (item.getCurrencyType() == 1) {
                    sproutView.append(item.getShowGold() + ResUtils.getString(R.string.hzwz_text_gold));
                } else {
                    sproutView.append(item.getShowAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
                }
            }
            datas.add(sproutView.toString());
        }
        mTbvMsg.setDatas(datas);
    }

    /**
     * 猜你喜欢返回
     */
    @Override
    public void onLikeRecListResult(HomeRecLikeBean bean) {
        // When the device is barred from checking in, getData sends no config request, so
        // onClockCfgResult never clears the loading and error views and this callback does it
        // instead.
        if (RiskManager.getInstance().isNoPunch()) {
            hideLoading();
            hideLoading(null);
            hideErrorView();
        }
        if (bean == null || bean.getList() == null || bean.getList().size() == 0) {
            mLayoutGuessLike.setVisibility(View.GONE);
            return;
        }
        // Only a non-empty list is cached. An empty or null result hides the block and is
        // requested again on the next getData.
        recLikeBean = bean;
        mLayoutGuessLike.setVisibility(View.VISIBLE);
        mCullingGuessLikeAdapter.replaceAll(bean.getList());
    }

    /**
     * 打卡配置返回
     */
    @Override
    public void onClockCfgResult(ClockCfgBean bean) {
        // bean is dereferenced without a null check. cfgBean must be assigned before updateUi,
        // which reads only the static field.
        hideLoading();
        hideLoading(null);
        hideErrorView();
        cfgBean = bean;
        updateUi();
        if (bean.getTodayPunchStatus() == 1 || bean.getTodayPunchStatus() == 2) {
            // A config whose today status is 1 or 2 is shown but not kept, so the next getData requests
            // it again; any other status is reused without a request.
            cfgBean = null;
        }
    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first remote load is the only place shown here that calls getData.
        getData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // A throttled show statistic is queued every time the fragment leaves view.
        DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.CLOCKIN_SHOW.key, "");
    }

    @Override
    public void onRequestError(String errorMsg) {
        super.onRequestError(errorMsg);
        hideLoading(null);
        hideLoading();
        // Dropping the cached config makes the next getData request it again instead of redrawing
        // stale data.
        cfgBean = null;
    }

    @Override
    public void onError(String msg) {
        // Unlike onRequestError, this does not call the superclass, and it shows the error view
        // explicitly.
        hideLoading(null);
        hideLoading();
        showErrorView(true);
        cfgBean = null;
    }

    /**
     * position and checkinDate both index the padded grid list, with the blank leading cells
     * included. Taps on today or any earlier cell are ignored. giftDate is the count of days until
     * the next gift day, or -1 if there is none.
     */
    private void showPunchPreview(final int checkinDate, final int giftDate, View v, ClockCfgBean.ClockListBean clockListBean, int position) {
        //之前的部分不显示
        if (position <= checkinDate) {
            return;
        }
        // currencyType 1 takes the gold reward. Any other type takes the cash reward.
        float amount = clockListBean.getCurrencyType() == 1 ? clockListBean.getRewardGold() : clockListBean.getRewardAmount();
        PunchPreviewDialog mPunchPreviewDialog = new PunchPreviewDialog(getActivity(),
                amount, clockListBean.getCurrencyType(), giftDate, clockListBean.getPunchGift() == 1);
        // The dialog goes through the shared dialog queue rather than being shown directly.
        DialogQueueManager.INSTANCE.addTask(getActivity(), mPunchPreviewDialog, true);
    }

    private void getData() {
        // Barred devices get a toast, and the week header and grid are swapped for the no-punch
        // image and text. The feed and recommendations below still load.
        if (RiskManager.getInstance().isNoPunch()) {
            ToastUtils.toast("此设备异常，不允许进行打卡");
            mLlWeek.setVisibility(View.GONE);
            mCgvClockList.setVisibility(View.GONE);
            mIvNoPunch.setVisibility(View.VISIBLE);
            mTvNoPunch.setVisibility(View.VISIBLE);
        } else {
            if (cfgBean == null) {
                showLoading(null);
                mClockPresenter.loadClockConfig();
            } else {
                updateUi();
            }
        }

        // The activity feed is always requested, even when the config or the recommendations come
        // from the static cache.
        mClockPresenter.loadDynamicList(1, 50);
        if (recLikeBean == null) {
            mClockPresenter.loadLikeRecList();
        } else {
            mLayoutGuessLike.setVisibility(View.VISIBLE);
            mCullingGuessLikeAdapter.replaceAll(recLikeBean.getList());
        }
    }

    /**
     * The lambda captures today's index and the gift distance, so each updateUi call replaces the
     * listener with current values.
     */
    private void setPunchListener(final int checkinDate, final int giftDate) {
        mClockGradAdapter.setOnItemClickListener((v, m, position) -> {
            showPunchPreview(checkinDate, giftDate, v, m, position);
        });
    }


    /**
     * Reads the static cfgBean and must run only after it is set. Status 1 shows the
     * not-checked-in text, and every other status shows the checked-in text.
     */
    private void updateUi() {
        mTvDesc.setText(cfgBean.getPunchTip());
        if (cfgBean.getTodayPunchStatus() == 1) {
            //未打卡
            mTvStatus.setText(ResUtils.getString(R.string.hzwz_text_today_not_clocked));
        } else {
            //已打卡
            mTvStatus.setText(ResUtils.getString(R.string.hzwz_text_today_clocked));
        }

        // A status-2 config is not kept, so this runs only for a freshly loaded one.
        if (cfgBean.getTodayPunchStatus() == 2) {
            DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.CLOCKIN_EVERYDAY_NUM.key, "");
            // todayDateCode is one-based in the unpadded config list, so code 3 reads element 2.
            // If that day's own status is 2, a second, day-range statistic is also sent.
            if (cfgBean.getList().get(cfgBean.getTodayDateCode() - 1).getStatus() == 2) {
                DelayPutStatHelper.getInstance().putStatThrottled(DelayPutStatHelper.DelayPutStatMnum.CLOCKIN_DAY_RANGE.key, "");
            }
            //打卡成功
            DialogApi.getInstance().showTimerBonus(_mActivity, new DialogApi.BonusCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onSkip() {

                }
            }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getPUNCH() + "#" + cfgBean.getPunchCfgId());
        }

        List<ClockCfgBean.ClockListBean> list = new ArrayList<>();
        // Blank cells are prepended so the first day is shifted by its weekCode modulo 7. For
        // example, weekCode 3 adds three blanks, and weekCode 7 adds none.
        int headhoder = cfgBean.getList().get(0).getWeekCode() % 7;
        int todayItemIndex = -1;
        int dateCode = -1;
        int daysAfterToday = 0;
        for (int i = 0; i < headhoder; i++) {
            ClockCfgBean.ClockListBean clockListBean = new ClockCfgBean.ClockListBean();
            clockListBean.setEmpty(true);
            list.add(clockListBean);
        }
        dateCode = cfgBean.getTodayDateCode();
        // Converts today's one-based code into an index in the padded list. With three blanks and
        // todayDateCode 2, the index is 2 + 3 - 1 = 4.
        todayItemIndex = dateCode + list.size() - 1;
        // dateCode is reused from here on to hold the gift-day distance, starting at the "none"
        // value.
        dateCode = -1;
        list.addAll(cfgBean.getList());
        // The adapter is given today's index in the padded list, the same indexing that
        // showPunchPreview compares against.
        mClockGradAdapter.setTodayPosition(todayItemIndex);
        mClockGradAdapter.replaceAll(list);


        // Number of days from today to the next gift day, or -1 if there is none
        for (int i = todayItemIndex + 1; i < list.size(); i++) {
            // With today at index 4 and the next gift flag at index 6, the loop counts 1 and then
            // 2, and it stops with a distance of 2.
            daysAfterToday++;
            if (list.get(i).getPunchGift() == 1) {
                dateCode = daysAfterToday;
                break;
            }
        }

        //事件监听
        setPunchListener(todayItemIndex, dateCode);
    }

    /**
     * Any existing event with the same title is deleted before the add, so turning the reminder on
     * again replaces it rather than adding a second one.
     */
    private void addCalendarEvent() {
        checkPermission(new PermissionCallback2() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // A grant callback that does not cover every requested permission is treated like
                // a denial.
                if (!allGranted) {
                    mSwitch.setChecked(false);
                    return;
                }
                //获得日历权限
                if (CalendarUtils.hasEvent(getContext(), getCalendarTitle())) {
                    CalendarUtils.deleteEvent(getContext(), getCalendarTitle());
                }
                CalendarUtils.addEvent(getContext(), getCalendarTitle(), CALENDAR_DESC);
                mSwitch.setChecked(true);
            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {
                //判断权限是否是总是拒绝
                mSwitch.setChecked(false);
                // On the first permanent denial only the flag below is written. On later ones, the
                // saved flag makes the code show the toast and the settings dialog, whose result
                // repeats the replace-and-add step.
                if (alwaysDenied) {
                    //已经拒绝了,如果是选择不在询问
                    if (SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_request_calendar(), false)) {
                        //已经请求过日历权限，但是被用户拒绝，并且选中不在询问
                        Toast.makeText(getContext(), "打开打卡提醒需要日历访问权限，请手动打开", Toast.LENGTH_LONG).show();
                        PermissionChecker2.showSettingsDialog(getActivity(), deniedPermissions, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (CalendarUtils.hasEvent(getContext(), getCalendarTitle())) {
                                    CalendarUtils.deleteEvent(getContext(), getCalendarTitle());
                                }
                                CalendarUtils.addEvent(getContext(), getCalendarTitle(), CALENDAR_DESC);
                                mSwitch.setChecked(true);
                            }

                            @Override
                            public void onDenied() {
                                mSwitch.setChecked(false);
                            }
                        });
                    }
                    // Written after the check, so the settings path starts only on a later
                    // permanent denial.
                    SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_request_calendar(), true);
                }
            }
        });
    }

    /**
     * 获取日历提醒标题
     */
    public String getCalendarTitle() {
        // The app name is both the reminder title and the key used to find or delete the event.
        String title = getContext().getString(R.string.app_name);
        return title;
    }


    /**
     * When permission is already held, the callback runs synchronously with a null list and true.
     * The callers here never read the list.
     */
    private void checkPermission(PermissionCallback2 callback) {
        if (PermissionChecker2.hasPermissions(getActivity(), permission)) {
            callback.onGranted(null, true);
        } else {
            PermissionChecker2.request(getActivity())
                    .permissions(permission)
                    .start(callback);
        }
    }


    /**
     * Without calendar permission, turning the switch off does nothing and asks for nothing. That
     * is why a denial's setChecked(false) causes no second prompt.
     */
    private void deleteCalendarEvent() {
        if (!PermissionChecker2.hasPermissions(getActivity(), permission)) {
            //没有日历权限
            return;
        }
        if (CalendarUtils.hasEvent(getContext(), getCalendarTitle())) {
            // Permission was already confirmed above, so this goes straight to onGranted on the
            // same call.
            checkPermission(new PermissionCallback2() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (!allGranted) {
                        mSwitch.setChecked(false);
                        return;
                    }
                    CalendarUtils.deleteEvent(getContext(), getCalendarTitle());
                }

                @Override
                public void onDenied(List<String> deniedPermissions, boolean alwaysDenied) {

                }
            });
        }
    }

    /**
     * The banner uses the daily check-in placement id from the shared config. Of the listener
     * methods, only onAdLoaded does anything, and it reveals the ad row.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getMRDKBANNER(), 0, new WzAdListener() {
            @Override
            public void onAdInfoReceived(WzAdInfo adInfo) {

            }

            @Override
            public void onAdLoadError(WZAdError error) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowError(WZAdError error) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onCountdown(long millisUntilFinished) {

            }

            @Override
            public void onCountdownEnd(long millisUntilFinished) {

            }
        });
    }

    @Override
    protected void wzsdkAdapter() {
        super.wzsdkAdapter();
        // Both casts require the body and the toolbar to be children of a RelativeLayout.
        RelativeLayout.LayoutParams bodyLayoutParams = (RelativeLayout.LayoutParams) mLayoutBody.getLayoutParams();
        RelativeLayout.LayoutParams toolbarLayoutParams = (RelativeLayout.LayoutParams) mCtbClock.getLayoutParams();

        // For SDK type 2, the header image is hidden, the white toolbar carries a dark back icon
        // and a title, and the body sits below it with a 48dp top margin. Every other type shows
        // the header with a white back icon and no title, and moves the toolbar down 30dp.
        if (ContentConfig.getWz_sdk_type() != 2) {
            mIvHeader.setVisibility(View.VISIBLE);
            mCtbClock.setBackIconDrawable(ResUtils.getDrawable(R.drawable.ic_white_back));
            mCtbClock.setTitle("");

            bodyLayoutParams.addRule(RelativeLayout.BELOW, mIvHeader.getId());
            bodyLayoutParams.setMargins(0, 0, 0, 0);

            toolbarLayoutParams.setMargins(0, (int) ResUtils.getDimens(R.dimen.dp_30), 0, 0);
        } else {
            mIvHeader.setVisibility(View.GONE);
            mCtbClock.setBackIconDrawable(ResUtils.getDrawable(R.drawable.ic_black_left_back));
            mCtbClock.setBackgroundColor(ResUtils.getColor(R.color.hzwz_color_ffff));

            bodyLayoutParams.addRule(RelativeLayout.BELOW, mCtbClock.getId());
            bodyLayoutParams.setMargins(0, (int) ResUtils.getDimens(R.dimen.dp_48), 0, 0);

            mCtbClock.setTitle(ResUtils.getString(R.string.hzwz_text_daily_clock));
            toolbarLayoutParams.setMargins(0, 0, 0, 0);
        }

        // The modified params are set back on the views so the new rules and margins take effect.
        mLayoutBody.setLayoutParams(bodyLayoutParams);
        mCtbClock.setLayoutParams(toolbarLayoutParams);
    }
}
