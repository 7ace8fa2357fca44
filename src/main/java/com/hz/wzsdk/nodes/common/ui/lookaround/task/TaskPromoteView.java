/*
 * A vertical layout that shows a task promotion section: a coloured hint line, a list of promoted
 * products, an empty-state panel, two links to a longer list, and a banner ad slot. The
 * constructor inflates the layout, binds the views, builds the adapter, starts the banner load and
 * then attaches the click handlers, which need the adapter to exist. Callers fill it later through
 * setPromoteList. Each click path opens a page through QuickManager and sends a StarJump report
 * tagged "STAR_JUMP_TASK".
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.task;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.starjump.StarJumpReporter;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteListAdapter;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

import java.util.List;

public class TaskPromoteView extends LinearLayout {

    /**
     * Kept for the banner call, which casts it to Activity, so the view must be built with an
     * Activity context or that cast throws.
     */
    private Context context;

    private TextView tipsView;
    private TextView moreView;
    private ShapeTextView lookMoreView;
    private LinearLayout emptyLayout;

    private RecyclerView recyclerView;
    private PromoteListAdapter adapter;

    // 广告
    private LinearLayout adLayout;
    private FrameLayout adContainer;

    public TaskPromoteView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also ends up here. Inflating with this as root attaches the
     * layout's children, so every findViewById in initViews depends on this running first.
     */
    public TaskPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_task_promote, this);
        initViews();
    }

    private void initViews() {
        moreView = (TextView) findViewById(R.id.tv_more);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        lookMoreView = (ShapeTextView) findViewById(R.id.tv_look_more);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);

        // Html.fromHtml turns the font tag into a coloured span, so only the quoted phrase is
        // drawn in red.
        tipsView.setText(Html.fromHtml("以下产品中，点击<font color=\"#FF304E\">“做任务”</font>可赚钱，做的越多，收益越高"));

        // 初始化广告
        adLayout = (LinearLayout) findViewById(R.id.ll_ad);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);

        // The adapter receives an ad location from ContentConfig and the same scene tag that the
        // click reports use. Casting getContext() to Activity has the same requirement as the
        // banner load.
        adapter = new PromoteListAdapter((Activity) getContext(), ContentConfig.mBaseFinalBean.getHzAdLocation().getDT_LIST_INFORMATION_FLOW(), "STAR_JUMP_TASK");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not scroll by itself and moves with its
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        loadBannerAd();

        setListeners();
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean bean, int position) {
                // A product type of 0 opens the product detail page keyed by app id. Any other
                // value opens the page named by funcOpt instead.
                if (bean.getProductType() == 0) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(bean.getAppId()));
                    // A version code that is not numeric is reported as 0.
                    StarJumpReporter.getInstance().reportTab(bean.getAppId(), RegexUtils.isNumeric(bean.getAppVersionCode()) ? Integer.parseInt(bean.getAppVersionCode()) : 0, bean.getAppVersionName(), bean.getPackageName(), 2, "STAR_JUMP_TASK", 1);
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), bean.getFuncOpt());

                    // Function items also report the open with their option, icon and name, on top
                    // of the StarJump tab report below.
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", bean.getFuncOpt(), bean.getFuncIcon(), bean.getFuncName(), 0);

                    StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_TASK", 2);
                }
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped, so the list page is not opened twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "2");

                StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_TASK", 2);
            }
        });

        // This link does exactly what the "more" link does: it opens the list with argument "2"
        // and sends the same report.
        lookMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "2");

                StarJumpReporter.getInstance().reportTab(0, 0, "", "", 2, "STAR_JUMP_TASK", 2);
            }
        });
    }

    private void loadBannerAd() {
        // The ad row becomes visible only in onAdLoaded. It is hidden again on close, load error
        // or show error, and the remaining callbacks change nothing.
        QuickManager.INSTANCE.showPlaceIdBannerAd((Activity) context, adContainer, AdConfig.mAdConfigBean.getBannerID3(), ContentConfig.mBaseFinalBean.getHzAdLocation().getDTB_BANNER(), 0, new WzAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClosed() {
                adLayout.setVisibility(GONE);
            }

            @Override
            public void onAdLoadError(WZAdError error) {
                adLayout.setVisibility(GONE);
            }

            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAdInfoReceived(WzAdInfo wzAdInfo) {
                LogUtils2.logDebug("aaaaaa", "onAdShown");
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowError(WZAdError error) {
                adLayout.setVisibility(GONE);
            }

            @Override
            public void onCountdown(long l) {

            }

            @Override
            public void onCountdownEnd(long l) {

            }
        });
    }

    public void setPromoteList(List<PromoteBean> list) {
        // For a null or empty list the adapter is not touched, so any earlier items stay in it
        // while the list is hidden. For example, sending three items and then an empty list shows
        // the empty panel, and the three items are still held by the adapter.
        if (null == list || list.size() < 1) {
            emptyLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            // replaceAll swaps the adapter's whole contents, so each call shows only the list
            // passed in rather than adding to earlier items.
            adapter.replaceAll(list);
        }
    }
}
