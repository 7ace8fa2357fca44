/*
 * Builds a composite panel from layout_hst_promote: a tip line, a grid of promoted apps fed
 * through setPromoteList, a banner ad slot, a tab strip, and a frame that hosts
 * HstPromoteTaskListFragment. The constructor inflates the layout, finds the views, starts the
 * banner load and installs the listeners. bindFragment must be called with the owning fragment
 * before any tab is chosen, because tab changes swap the task list through that fragment's child
 * FragmentManager. It also shows the list for type 0 at once. Each click handler, once past its
 * double-click guard where it has one, also sends a StarJumpReporter report.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.common.widget.tablayout.listener.OnTabSelectListener;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.starjump.StarJumpReporter;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteAppAdapter;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

import java.util.List;

public class HstPromoteView extends LinearLayout {
    private TextView tvHstTips, tvMore;
    private CustomGridView promoteGrid;
    private SlidingTabLayout tabLayout;
    private ShapeTextView tvLookMore;
    /**
     * Tab positions 0 to 3 are passed straight to HstPromoteTaskListFragment as its type, so the
     * order of this array decides which type each tab loads.
     */
    String[] tabTitles = new String[]{"全部", "人气", "最新", "价格"};
    private Context context;
    private PromoteAppAdapter appAdapter;
    private LinearLayout llAd;
    private FrameLayout adContainer;
    /**
     * Set only in bindFragment; the tab listener dereferences it.
     */
    private Fragment parentFragment;

    public HstPromoteView(Context context) {
        this(context, null);
    }

    public HstPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_hst_promote, this);
        initViews();
    }

    private void loadBannerAd() {
        // The context is cast to Activity, so this view must be created with an Activity context.
        // The ad row keeps its layout visibility until a callback arrives: a successful load shows
        // it, while a load error, a show error or closing the ad hides it.
        QuickManager.INSTANCE.showPlaceIdBannerAd((Activity) context, adContainer, AdConfig.mAdConfigBean.getBannerID(), ContentConfig.mBaseFinalBean.getHzAdLocation().getSPP_BANNER(), 0, new WzAdListener() {
            @Override
            public void onAdInfoReceived(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoadError(WZAdError error) {
                llAd.setVisibility(GONE);
            }

            @Override
            public void onAdShowError(WZAdError error) {
                llAd.setVisibility(GONE);
            }

            @Override
            public void onAdLoaded() {
                llAd.setVisibility(VISIBLE);
            }

            @Override
            public void onAdClosed() {
                llAd.setVisibility(GONE);
            }

            @Override
            public void onCountdown(long l) {

            }

            @Override
            public void onCountdownEnd(long l) {

            }
        });
    }

    private void initViews() {
        tvHstTips = findViewById(R.id.tv_hst_tips);
        promoteGrid = findViewById(R.id.cgv_promote_app);
        tabLayout = findViewById(R.id.tab_layout);
        tvMore = findViewById(R.id.tv_more);
        tvLookMore = findViewById(R.id.tv_look_more);
        llAd = findViewById(R.id.ll_ad);
        adContainer = findViewById(R.id.ad_container);
        // The text is parsed as HTML so that the font tag colours the quoted phrase.
        tvHstTips.setText(Html.fromHtml("发布以下<font color=\"#FF304E\">“种草笔记”</font>到小红书进行流量变现"));
        appAdapter = new PromoteAppAdapter(getContext());
        promoteGrid.setAdapter(appAdapter);
        promoteGrid.setNestedScrollingEnabled(false);
        loadBannerAd();
        tabLayout.setupTitle(tabTitles);
        setListeners();
    }

    private void setListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // Each selection builds a new fragment and replaces the one in frame_task, so
                // choosing the same tab again reloads its list from scratch. The tab position
                // becomes the fragment's type.
                FragmentTransaction transaction = HstPromoteView.this.parentFragment.getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_task, HstPromoteTaskListFragment.newInstance(position));
                transaction.commit();
                StarJumpReporter.getInstance().reportTab(0, 0,
                        "", "", 2, "STAR_JUMP_RED", 2);
            }

            @Override
            public void onTabSelect(int position) {
                // Selecting a tab and reselecting it take the same path.
                onTabReselect(position);
            }
        });
        appAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean item, int position) {
                // Items of product type 0 are handled by package name: the app is launched if
                // installed, and otherwise a product detail page keyed by app id opens. Any other
                // type runs the item's own function option.
                if (item.getProductType() == 0) {
                    if (AppUtils.isInstallApp(item.getPackageName())) {
                        AppUtils.launchApp(item.getPackageName());
                    } else {
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
                    }
                    // A version code that is not numeric is reported as 0.
                    StarJumpReporter.getInstance().reportTab(item.getAppId(), RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.parseInt(item.getAppVersionCode()) : 0,
                            item.getAppVersionName(), item.getPackageName(), 2, "STAR_JUMP_RED", 1);
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt());
                    StarJumpReporter.getInstance().reportTab(0, 0,
                            "", "", 2, "STAR_JUMP_RED", 2);
                }
            }
        });
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click rejected as a fast double click neither navigates nor reports.
                if(ClickUtils.isFastDoubleClick(v)) return;
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_LITTLE_RED_EARN", "");
                StarJumpReporter.getInstance().reportTab(0, 0,
                        "", "", 2, "STAR_JUMP_RED", 2);
            }
        });
        // This handler matches tvMore exactly, so both views open the same page and send the same
        // report.
        tvLookMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtils.isFastDoubleClick(v)) return;
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_LITTLE_RED_EARN", "");
                StarJumpReporter.getInstance().reportTab(0, 0,
                        "", "", 2, "STAR_JUMP_RED", 2);
            }
        });
    }

    /**
     * parentFragment is set only here, so this must run before any tab selection. The first list
     * uses type 0, the position of the first entry in tabTitles.
     */
    public void bindFragment(Fragment fragment) {
        this.parentFragment = fragment;
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_task, HstPromoteTaskListFragment.newInstance(0));
        transaction.commit();
    }

    /**
     * Replaces all grid items with the given list; item clicks then act on these entries.
     */
    public void setPromoteList(List<PromoteBean> list) {
        appAdapter.replaceAll(list);
    }
}
