/*
 * Shows a banner ad above a vertical list of promoted products, with an empty-state layout in
 * place of the list when there is no data. The banner wrapper is made visible only when the ad
 * loads and is hidden on load or show errors and on close. Item taps and the two "more" buttons
 * open targets through QuickManager and report the tap through StarJumpReporter. The hosting
 * context must be an Activity, because both the adapter setup and the banner cast it.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ad;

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

public class AdPromoteView extends LinearLayout {

    private TextView tvMore;
    private TextView tvTips;
    private RecyclerView recyclerView;
    private PromoteListAdapter adapter;
    private LinearLayout emptyLayout;
    private ShapeTextView tvLookMore;
    /**
     * Kept so that loadBannerAd can cast it to the Activity the banner needs.
     */
    private Context context;
    private LinearLayout adLayout;
    private FrameLayout adContainer;

    public AdPromoteView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated into this view before initViews runs, so every findViewById lookup
     * finds its child.
     */
    public AdPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ad_promote, this);
        initViews();
    }

    private void initViews() {
        tvMore = findViewById(R.id.tv_more);
        tvTips = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recycler);
        tvLookMore = findViewById(R.id.tv_look_more);
        emptyLayout = findViewById(R.id.ll_empty);
        adLayout = findViewById(R.id.ll_ad);
        adContainer = findViewById(R.id.ad_container);

        // Html.fromHtml turns the font tag into a colour span over the quoted phrase in the tip
        // text.
        tvTips.setText(Html.fromHtml("以下产品中，点击<font color=\"#FF304E\">“观看广告”</font>可赚钱，看的越多收益越高"));

        // A context that is not an Activity makes this cast throw ClassCastException. The adapter
        // gets the information-flow ad location and the "STAR_JUMP_AD" tag.
        adapter = new PromoteListAdapter((Activity) getContext(), ContentConfig.mBaseFinalBean.getHzAdLocation().getWA_LIST_INFORMATION_FLOW(), "STAR_JUMP_AD");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the list scrolls with its enclosing scroll parent
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        // The banner is requested once, at construction.
        loadBannerAd();

        initListeners();
    }

    private void initListeners() {

        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean data, int position) {


                // Product type 0 opens the product detail page by appId. An appVersionCode that is
                // not numeric is reported as 0. Every other type opens its funcOpt target directly.
                if (data.getProductType() == 0) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(data.getAppId()));
                    // The final argument 1 marks a product-detail tap. Every other reportTab call
                    // in this view passes zeros and empty strings for the app fields and 2 as the
                    // final argument.
                    StarJumpReporter.getInstance().reportTab(data.getAppId(), RegexUtils.isNumeric(data.getAppVersionCode()) ? Integer.parseInt(data.getAppVersionCode()) : 0, data.getAppVersionName(),
                            data.getPackageName(), 2, "STAR_JUMP_AD", 1);
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), data.getFuncOpt());
                    // Records the opened function with its funcOpt, icon and name.
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "",
                            data.getFuncOpt(), data.getFuncIcon(), data.getFuncName(), 0);

                    StarJumpReporter.getInstance().reportTab(0, 0, "", "",
                            2, "STAR_JUMP_AD", 2);
                }
            }
        });

        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are ignored so the more list is not opened twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "1");
                StarJumpReporter.getInstance().reportTab(0, 0, "", "",
                        2, "STAR_JUMP_AD", 2);
            }
        });

        // Opens the same list and sends the same report as tvMore.
        tvLookMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "1");
                StarJumpReporter.getInstance().reportTab(0, 0, "", "",
                        2, "STAR_JUMP_AD", 2);
            }
        });
    }

    private void loadBannerAd() {
        // Uses the second banner ID and the WA_BANNER location. Index 0 and this view's container
        // decide where the ad is shown.
        QuickManager.INSTANCE.showPlaceIdBannerAd((Activity) context, adContainer, AdConfig.mAdConfigBean.getBannerID2(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getWA_BANNER(), 0, new WzAdListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdLoadError(WZAdError wzAdError) {
                        adLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onAdShowError(WZAdError wzAdError) {
                        adLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        // The ad area appears only after a successful load, so a failed load never
                        // leaves an empty slot on screen.
                        adLayout.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAdClosed() {
                        adLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onCountdown(long l) {

                    }

                    @Override
                    public void onCountdownEnd(long l) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdInfoReceived(WzAdInfo adInfo) {
                        // Only logs the receipt of ad info; the ad data itself is not used.
                        LogUtils2.logInfo("aaaaaa", "onAdShown");
                    }
                });
    }

    /**
     * When data is null or empty, the empty layout is shown and the list is hidden. The adapter is
     * not cleared, so the earlier items stay in it while hidden.
     */
    public void setData(List<PromoteBean> data) {
        if (data == null || data.size() < 1) {
            emptyLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            return;
        }

        emptyLayout.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);

        // The adapter's contents are replaced with the new list rather than added to.
        adapter.replaceAll(data);
    }
}
