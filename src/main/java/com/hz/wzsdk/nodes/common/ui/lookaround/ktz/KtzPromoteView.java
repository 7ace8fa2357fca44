/*
 * Shows a promotion panel made of a banner ad, a grid of promoted apps, a horizontal row of
 * category titles and a task list area below them. Building the view inflates the layout, sets up
 * both adapters, starts a request for the title categories on an IO thread, loads the banner and
 * then attaches the click handlers. When the categories arrive, the first one is checked and its
 * task list fragment is placed in the task frame through the host fragment's child fragment
 * manager. Tapping another title moves the check mark and swaps the fragment. The host must call
 * setFragment before any task list is shown, and setAppList fills the app grid.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.starjump.StarJumpReporter;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteAppAdapter;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzTitleTypeListBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.ktz.novel.KtzPromoteNovelTaskListFragment;
import com.hz.wzsdk.nodes.common.ui.lookaround.ktz.publish.KtzPromotePublishTaskListFragment;
import com.hz.wzsdk.nodes.common.ui.lookaround.ktz.video.KtzPromoteVideoTaskListFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class KtzPromoteView extends LinearLayout {

    private Context context;
    private FrameLayout adContainer;
    private LinearLayout adLayout;
    private CustomGridView appGridView;
    private TextView tipsText,moreText;
    private ShapeTextView lookMoreView;
    private RecyclerView titleRecycler;
    private KtzTitleAdapter titleAdapter;
    private PromoteAppAdapter appAdapter;
    /**
     * Host fragment whose child fragment manager holds the task lists; it stays null until
     * setFragment is called, and showTaskFragment dereferences it.
     */
    private Fragment fragment;
    /**
     * Titles with their checked state; it starts empty and is replaced by the server list, so
     * title clicks index into whichever list was loaded last.
     */
    private List<KtzTitleTypeListBean.ListBean> titleItems = new ArrayList<>();

    public KtzPromoteView(Context context) {
        this(context, null);
    }

    public KtzPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The layout is inflated with this view as its parent, so the findViewById calls in
        // initViews find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_ktz_promote, this);

        initViews();
    }

    private void loadBannerAd() {
        QuickManager qu = QuickManager.INSTANCE;
        // The context is cast to Activity, so this view must be created from an Activity context
        // or the cast throws ClassCastException. The ad row is made visible only by onAdLoaded and
        // is hidden again on a load error, a show error or a close.
        qu.showPlaceIdBannerAd((Activity) context, adContainer, AdConfig.mAdConfigBean.getBannerID4(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getQPE_BANNER(), 0, new WzAdListener() {

                    @Override
                    public void onAdLoadError(WZAdError error) {
                        adLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        adLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        adLayout.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAdClosed() {
                        adLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onCountdown(long secondsUntilFinished) {

                    }
                    @Override
                    public void onCountdownEnd(long secondsUntilFinished) {

                    }
                    @Override
                    public void onAdInfoReceived(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
    }


     /***************************************************
          * 快推赚
     *****************************************************/

    /**
     * 初始化快推赚标题
     */
    private void initTitleTypes() {
        requestTitleTypes();
    }

    private void setListeners() {
        appAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View itemView, PromoteBean itemData, int position) {
                // Product type 0 is an app: it is launched if installed, otherwise its detail page
                // is opened by app id. Any other type opens the page named by its funcOpt. The
                // last reportTab argument is 1 for apps and 2 otherwise.
                if (itemData.getProductType() == 0)
                {
                    //判断app是否已安装
                    if (AppUtils.isInstallApp(itemData.getPackageName()))
                        AppUtils.launchApp(itemData.getPackageName());
                    else {
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL",String.valueOf(itemData.getAppId()));
                    }

                    // A version code that is not numeric, or null, is reported as 0.
                    StarJumpReporter.getInstance().reportTab(itemData.getAppId(),
                            RegexUtils.isNumeric(itemData.getAppVersionCode()) ? Integer.parseInt(itemData.getAppVersionCode()) : 0,
                            itemData.getAppVersionName(),
                            itemData.getPackageName(),
                            2, "STAR_JUMP_KTZ", 1);
                }else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), itemData.getFuncOpt());
                    StarJumpReporter.getInstance().reportTab(0,
                            0,
                            "",
                            "",
                            2, "STAR_JUMP_KTZ", 2);
                }

            }
        });
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped, so one tap opens the page once.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_SHORTVIDEO_PUSHAD_EARN","");
                StarJumpReporter.getInstance().reportTab(0,
                        0,
                        "",
                        "",
                        2, "STAR_JUMP_KTZ", 2);
            }
        });
        // Same action and report as the "more" text above.
        lookMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_SHORTVIDEO_PUSHAD_EARN","");
                StarJumpReporter.getInstance().reportTab(0,
                        0,
                        "",
                        "",
                        2, "STAR_JUMP_KTZ", 2);
            }
        });
        titleAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<KtzTitleTypeListBean.ListBean>() {
            @Override
            public void onItemClick(View itemView, KtzTitleTypeListBean.ListBean itemData, int position) {
                // Leaves only the tapped position checked and clears all the others; with three
                // titles and position 2 tapped, items 0 and 1 become false and item 2 true.
                for (int index = 0; index < titleItems.size(); index++) {
                    if (position == index) {
                        if (!titleItems.get(position).isCheck())
                            titleItems.get(position).setCheck(true);
                    } else {
                        titleItems.get(index).setCheck(false);
                    }
                }
                // The adapter is refilled so every chip is rebound with its new checked style.
                titleAdapter.replaceAll(titleItems);
                showTaskFragment(itemData.getId(), itemData.getTaskType());
                StarJumpReporter.getInstance().reportTab(0,
                        0,
                        "",
                        "",
                        2, "STAR_JUMP_KTZ", 2);
            }
        });
    }

    private void initViews() {
        tipsText = (TextView)findViewById(R.id.tv_hst_tips);
        appGridView = (CustomGridView) findViewById(R.id.cgv_promote_app);
        moreText = (TextView) findViewById(R.id.tv_more);
        lookMoreView = (ShapeTextView) findViewById(R.id.tv_look_more);
        titleRecycler = (RecyclerView)findViewById(R.id.rv_ktz_title);

        adLayout = (LinearLayout) findViewById(R.id.ll_ad);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);

        // The tips text is parsed as HTML so the quoted phrase is drawn in its own color.
        tipsText.setText(Html.fromHtml("发布以下<font color=\"#FF304E\">“短视频”</font>到抖音、快手、视频号进行流量变现"));


        appAdapter = new PromoteAppAdapter(getContext());
        appGridView.setAdapter(appAdapter);
        appGridView.setNestedScrollingEnabled(false);

        titleAdapter = new KtzTitleAdapter();
        titleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        titleRecycler.setAdapter(titleAdapter);
        // Only starts the asynchronous title request; the titles and the first task list appear
        // when the reply arrives.
        initTitleTypes();

        loadBannerAd();

        // Listeners are attached last because they use the adapters and views created above.
        setListeners();
    }

    /**
     * 展示每个标题对应的任务列表
     */
    private void showTaskFragment(int id, int taskType) {
        // Task type 1 shows the publish list, 2 the video list, and 3 and 4 both show the novel
        // list. Any other value commits an empty transaction, leaving the previous list in place.
        FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
        if (taskType == 1) {
            ft.replace(R.id.frame_task2, KtzPromotePublishTaskListFragment.newInstance(id));
        } else if (taskType == 2) {
            ft.replace(R.id.frame_task2, KtzPromoteVideoTaskListFragment.newInstance(id));
        } else if (taskType == 3) {
            ft.replace(R.id.frame_task2, KtzPromoteNovelTaskListFragment.newInstance(id));
        }else if(taskType == 4){
            ft.replace(R.id.frame_task2, KtzPromoteNovelTaskListFragment.newInstance(id));
        }
        ft.commit();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Replaces the whole app grid content with the given list.
     */
    public void setAppList(List<PromoteBean> list) {
        appAdapter.replaceAll(list);
    }


    public void requestTitleTypes() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // An error result or a missing or empty list leaves the titles and task area
                // unchanged, and onFail does nothing either.
                if (!resultBean.getError()) {
                    KtzTitleTypeListBean bean = resultBean.getJavaBean(KtzTitleTypeListBean.class);
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        // The server list replaces titleItems, and its first entry is checked and
                        // its task list shown as the default selection.
                        titleItems = bean.getList();
                        titleItems.get(0).setCheck(true);
                        titleAdapter.replaceAll(titleItems);

                        showTaskFragment(titleItems.get(0).getId(), titleItems.get(0).getTaskType());
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onFail(String msg) {

            }
        };
        // The HTTP call is issued from an IO thread through TaskCenter, and its result is
        // delivered to the observer above.
        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(NodesApi.class).queryTaskGeneralizationTypeList(HttpParamsUtils.getCommonParams(null)), observer);
            }
        });
    }
}
