/*
 * Shows a bottom-anchored list of sign-in tasks fetched from the server and, when none survive
 * risk filtering, a single recommended app in their place. initView binds the views and starts
 * loadSignTasks, and swipe-to-refresh runs it again. An empty task list falls back first to
 * RecommendManager's cached recommend nodes, picking one at random, and otherwise to
 * loadEnterTips, which fetches enter configs and keeps the first usable one. Each path fills one
 * of the shared fields recommendNode or enterConfig, which the make-money button reads later,
 * checking enterConfig first. Tapping a task or the button reports the action, opens the target
 * and dismisses the dialog.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnOtherSignAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 节点任务更多弹框
 */
public class NodeMoreSignDialog extends AdDialog {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EarnOtherSignAdapter adapter;
    private TextView tipsView;
    private LinearLayout bottomLayout;
    private View recommendRoot;
    private LinearLayout recommendLayout;
    private TextView earnTypeView;
    private ImageView appIconView;
    private TextView appNameView;
    private TextView makeMoneyButton;
    private LinearLayout contentLayout;
    private Activity activity;
    /**
     * Set only by the random pick from cached recommend nodes; the make-money button uses it only
     * when enterConfig is null.
     */
    private RecommendNodesBean.ListBean recommendNode;
    /**
     * Set by loadEnterTips to the first remaining config with a non-empty appId; the make-money
     * button checks it before recommendNode.
     */
    private AdTipsBean.EnterConfigBean enterConfig;

    public NodeMoreSignDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Width -1 is MATCH_PARENT, and the height is the screen height minus dp_170, so a 2000px
        // screen where dp_170 resolves to 510px gives a 1490px dialog anchored at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenHeight = ScreenUtils.getScreenHeight();
        params.width = -1;
        params.height = screenHeight - activity.getResources().getDimensionPixelSize(R.dimen.dp_170);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Opens an enter config's target: the installed app by package name, the product-detail page
     * when that app is missing, or, with no package name, the route given by the config's own
     * funcOpt and funcParam. Only the package path reports the click, and it needs an appId that
     * Integer.parseInt accepts, or it throws NumberFormatException.
     */
    private void openEnterConfig(AdTipsBean.EnterConfigBean config) {
        String appPackageName = config.getAppPackageName();
        if (!TextUtils.isEmpty(appPackageName)) {
            if (AppUtils.isInstallApp(appPackageName)) {
                AppUtils.launchApp(appPackageName);
            } else {
                QuickManager.INSTANCE.startWz(activity, "PRODUCT_DETAIL", config.getAppId());
            }
            // Code 10 is the same code the button sends for a recommend-node click, while code 9
            // is sent when an item is first shown.
            RecommendManager.getInstance().reportAction(Integer.parseInt(config.getAppId()), 0, "", 10, config.getAppPackageName());
        } else {
            QuickManager.INSTANCE.startWz(activity, config.getFuncOpt(), config.getFuncParam());
        }
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.swipe);
        recyclerView = findViewById(R.id.rv_list);
        tipsView = findViewById(R.id.tv_tips);
        bottomLayout = findViewById(R.id.ll_bottom);
        recommendRoot = findViewById(R.id.rl_recommend);
        recommendLayout = findViewById(R.id.line);
        earnTypeView = findViewById(R.id.tv_earn_type);
        contentLayout = findViewById(R.id.ll_content);
        appIconView = recommendRoot.findViewById(R.id.iv_app_logo);
        appNameView = recommendRoot.findViewById(R.id.tv_app_name);
        makeMoneyButton = recommendRoot.findViewById(R.id.tv_make_money);
        adapter = new EarnOtherSignAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The first fetch starts here, and swipe-to-refresh triggers later ones.
        loadSignTasks();
    }

    /**
     * Each call sends a new request from an IO thread, and the observer below rebinds the views
     * from its result. Calling it again therefore redraws either the task list or the fallback
     * recommendation.
     */
    public void loadSignTasks() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // Casting null to Map selects the Map overload of buildParams, which makes the
                // call compile without ambiguity.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchSignMoreList(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        // The spinner stops for error responses as well as successes, so a swipe
                        // never leaves it running.
                        refreshLayout.setRefreshing(false);
                        if (!bean.getError()) {
                            AppSignTaskListBean appSignTaskListBean = bean.getJavaBean(AppSignTaskListBean.class);
                            if (appSignTaskListBean != null && appSignTaskListBean.getList() != null) {
                                // Removes every task whose appId, as a string, RiskManager reports
                                // as disabled. Removing through the iterator changes the bean's
                                // own list, so the emptiness check below sees the filtered list:
                                // if all 3 of 3 tasks are disabled, for example, the fallback
                                // branch runs.
                                for (Iterator<AppSignTaskListBean.AppSignTaskBean> it = appSignTaskListBean.getList().listIterator(); it.hasNext(); ) {
                                    AppSignTaskListBean.AppSignTaskBean item = it.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))) {
                                        it.remove();
                                    }
                                }
                            }
                            // With no tasks left, the list is hidden and the bottom layout shown,
                            // and the cached recommend nodes are tried before any network request.
                            if (appSignTaskListBean == null || appSignTaskListBean.getList() == null || appSignTaskListBean.getList().size() <= 0) {
                                recyclerView.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                                RecommendNodesBean nodesBean = RecommendManager.getInstance().recommendNodesBean;
                                if (nodesBean == null || nodesBean.getList() == null || nodesBean.getList().size() <= 0) {
                                    // 请求广告数据
                                    loadEnterTips();
                                } else {
                                    recommendLayout.setVisibility(View.VISIBLE);
                                    recommendRoot.setVisibility(View.VISIBLE);
                                    // 随机展示数据
                                    List<RecommendNodesBean.ListBean> list = nodesBean.getList();
                                    Random random = new Random();
                                    // The size check above guarantees at least one node, so
                                    // nextInt(size) is valid; with 4 nodes it picks index 0 to 3.
                                    int index = random.nextInt(list.size());
                                    recommendNode = list.get(index);
                                    // The last argument is 7dp converted to pixels for the current
                                    // display.
                                    GlideUtils.with(activity, recommendNode.getAppIcon(), appIconView, com.hz.wzsdk.common.widget.guide.util.ScreenUtils.dp2px(activity, 7));
                                    appNameView.setText(recommendNode.getAppName());
                                    // Code 9 records that this node was shown; the button sends
                                    // code 10 on click.
                                    RecommendManager.getInstance().reportAction(recommendNode.getAppId(), recommendNode.getAppVersionCode(), recommendNode.getAppVersionName(), 9, recommendNode.getPackageName());
                                }
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                adapter.replaceAll(appSignTaskListBean.getList());
                            }
                        } else {
                            // A server-side error only shows a toast, and the list and fallback
                            // views keep what they showed before.
                            ToastUtils.toast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        refreshLayout.setRefreshing(false);
                        ToastUtils.toast(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_node_more_sign;
    }

    @Override
    protected boolean isTransparent() {
        return false;
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSignTasks();
            }
        });
        // The operate button and the whole row behave the same: each records an entry at
        // LOC_EARN_OTHER_SIGN, opens the product detail for the task's appId and dismisses the
        // dialog.
        adapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public void onItemChildClick(View view, AppSignTaskListBean.AppSignTaskBean item, int pos) {
                PutStatHelper.getInstance().reportEnter(item.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_OTHER_SIGN.index);
                QuickManager.INSTANCE.startWithAndroid(activity, "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public void onItemClick(View view, AppSignTaskListBean.AppSignTaskBean item, int position) {
                PutStatHelper.getInstance().reportEnter(item.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_OTHER_SIGN.index);
                QuickManager.INSTANCE.startWithAndroid(activity, "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
                dismiss();
            }
        });
        makeMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the target is not opened twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The dialog is dismissed first, and the fields read below stay available after it
                // closes.
                dismiss();
                // When enterConfig and recommendNode are both set, enterConfig wins. When neither
                // is set, no recommendation was loaded and a retry toast appears.
                if (enterConfig != null) {
                    openEnterConfig(enterConfig);
                } else if (recommendNode != null) {
                    String packageName = recommendNode.getPackageName();
                    // With an empty package name nothing is opened, but the click is still
                    // reported below.
                    if (!TextUtils.isEmpty(packageName)) {
                        if (AppUtils.isInstallApp(packageName)) {
                            AppUtils.launchApp(packageName);
                        } else {
                            QuickManager.INSTANCE.startWz(activity, "PRODUCT_DETAIL", "" + recommendNode.getAppId());
                        }
                    }
                    RecommendManager.getInstance().reportAction(recommendNode.getAppId(), recommendNode.getAppVersionCode(), recommendNode.getAppVersionName(), 10, recommendNode.getPackageName());
                } else {
                    ToastUtils.toast("数据异常，请重试");
                }
            }
        });
    }

    /**
     * Requests enter configs, removes those blocked by risk settings, and shows the first one that
     * has an appId in the recommend area. It hides that area when no config qualifies.
     */
    public void loadEnterTips() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (bean.getError()) {
                    ToastUtils.toast(bean.getMsg());
                } else {
                    AdTipsBean tipsBean = bean.getJavaBean(AdTipsBean.class);
                    if (tipsBean != null && tipsBean.getList() != null && tipsBean.getList().size() > 0) {
                        for (Iterator<AdTipsBean.EnterConfigBean> it = tipsBean.getList().listIterator(); it.hasNext(); ) {
                            AdTipsBean.EnterConfigBean item = it.next();
                            // Removes a config when its funcOpt or appId is disabled, and removes
                            // the NOVICE_RED entry when "noNewRedPacket" is disabled. Because &&
                            // binds tighter than ||, that last pair acts as one condition.
                            if (RiskManager.getInstance().isAdTypeDisabled(item.getFuncOpt()) ||
                                    RiskManager.getInstance().isAdTypeDisabled(item.getAppId()) ||
                                    RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(item.getFuncOpt())) {
                                it.remove();
                            }
                        }
                    }
                    if (tipsBean != null && tipsBean.getList() != null && !tipsBean.getList().isEmpty()) {
                        // 筛选出有 appId 且未被屏蔽的配置
                        List<AdTipsBean.EnterConfigBean> list = new ArrayList<>();
                        for (int i = 0; i < tipsBean.getList().size(); i++) {
                            AdTipsBean.EnterConfigBean configBean = tipsBean.getList().get(i);
                            // This second pass keeps only configs with a non-empty appId, which
                            // the parseInt calls in reporting and opening need. Its disabled check
                            // repeats the appId check from the first pass.
                            if (!TextUtils.isEmpty(configBean.getAppId()) && !RiskManager.getInstance().isAdTypeDisabled(configBean.getAppId())) {
                                list.add(configBean);
                            }
                        }
                        if (list.size() > 0) {
                            recommendLayout.setVisibility(View.VISIBLE);
                            recommendRoot.setVisibility(View.VISIBLE);
                            // Always shows the first candidate, unlike the random pick made from
                            // cached recommend nodes.
                            enterConfig = list.get(0);
                            GlideUtils.with(activity, enterConfig.getIconPath(), appIconView, com.hz.wzsdk.common.widget.guide.util.ScreenUtils.dp2px(activity, 7));
                            appNameView.setText(enterConfig.getTitle());
                            // parseInt needs a numeric appId; a non-numeric one throws
                            // NumberFormatException inside this callback.
                            RecommendManager.getInstance().reportAction(Integer.parseInt(enterConfig.getAppId()), 0, "", 9, enterConfig.getAppPackageName());
                        } else {
                            // With no candidate, the recommend section is hidden and the bottom
                            // layout stays without a recommendation.
                            recommendLayout.setVisibility(View.GONE);
                            recommendRoot.setVisibility(View.GONE);
                        }
                    } else {
                        recommendLayout.setVisibility(View.GONE);
                        recommendRoot.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                ToastUtils.toast(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        // The observer is built on the calling thread, and only the request itself is issued from
        // the IO thread.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("type", 2);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchAdTipsConfig(HttpParamsUtils.buildParams(paramsMap)), observer);
            }
        });
    }
}
