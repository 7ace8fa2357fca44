/*
 * Presenter for the home screen. refresh() starts every home-section load at once. Each load
 * builds its request map on the IO executor, sends it through execute with a CommonObserver, and
 * pushes the result to the HomeView. Successful lists are filtered through RiskManager, dropping
 * entries whose app id or function option is disabled, and are then saved into CullingCache. On
 * network failure the playing, quick-entry, topic, recommended and hot loads read the saved
 * CullingCache copy back through requestData. Recommended and hot lists run through RecLoadTask
 * and HotLoadTask, which use this presenter's execute, getService, view and shared disposables
 * set.
 */
package com.hz.wzsdk.ui.home.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.HomeView;
import com.hz.wzsdk.ui.culling.CullingCache;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 首页
 */
public class HomePresenter extends BasePresenter<HomeView> {

    private int pageIndex;
    /**
     * Last quick-entry group given to the view. It holds the first group of a successful response,
     * the cached group after a network failure, or null when the response is empty or flagged as
     * an error.
     */
    private FuncInletListBean.FuncInletBeanList quickFuncList;
    /**
     * Last playing list given to the view, with disabled app ids already removed.
     */
    private PlayListBean playList;

    /**
     * Set by onMineInfoLoaded and passed on to QuickManager.
     */
    private MineInfo mineInfo;


    /**
     * Reads the discover-dynamic JSON that loadDynamic saves under the same SP key. If it is not
     * empty, the method parses it with Gson and posts it to the view on the Android main thread.
     */
    private void loadCachedDynamic() {
        // 从缓存加载
        String cachedData = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover(), "");

        //有缓存，展示缓存数据
        if (!TextUtils.isEmpty(cachedData)) {
            try {
                // A malformed cached string throws here and is caught below, where it is only
                // printed, so the view is left untouched.
                DiscoverDynamicRankBean dynamicBean = new Gson().fromJson(cachedData, DiscoverDynamicRankBean.class);

                //主线程渲染数据
                Observable.just("")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<String>() {
                            // The subscription is tracked in the shared disposables set, like
                            // every request in this presenter.
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(String s) {
                                // The view can be gone by the time the main-thread emission
                                // arrives, so the render is skipped then.
                                if (view != null) {
                                    view.updateDynamicUi(dynamicBean);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Runs RecLoadTask on the IO executor. appType selects both the recommendation list requested
     * and the CullingCache slot used; refresh passes 0, 1 and 2.
     */
    public void loadRecList(int appType) {
        TaskExecutor.getInstance().runOnIo(new RecLoadTask(HomePresenter.this, appType));
    }

    /**
     * 加载发现页-最新动态数据
     *
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    public void loadDynamic(int pageNum, int pageSize) {
        // On success with a non-empty list, the observer saves the list as JSON for
        // loadCachedDynamic, updates the view, then records the fetch time. An empty list changes
        // nothing, so the previous UI and cache stay. An error flag is reported with the endpoint
        // path and page labels.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    DiscoverDynamicRankBean tempBean = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (tempBean != null && tempBean.getList() != null && tempBean.getList().size() > 0) {
                        // This serialized form is exactly what loadCachedDynamic parses back.
                        String dynamicJson = new Gson().toJson(tempBean);
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover(), dynamicJson);
                        //加载更新数据
                        view.updateDynamicUi(tempBean);

                        // The timestamp is written only after a non-empty success, so it marks the
                        // last fetch that produced data.
                        SPUtils.putLong(ContentConfig.mBaseFinalBean.getSpConstants().getDynamic_discover_time(), System.currentTimeMillis());
                    }
                } else {
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list", resultBean.getErrCode(), resultBean.getMsg(), "首页精选页面", "动态消息");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        // The observer is created on the caller's thread; only building and sending the request
        // happens on the IO executor.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // targetAppId and groupType are fixed at 0. The page number and page size come
                // from the caller.
                params.put("targetAppId", 0);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", 0);

                execute(getService(WzApi.class).fetchDynamicDiscoveryList(HttpParamsUtils.buildCommonParams(params)), observer);

            }
        });
    }

    /**
     * The loads run independently, so sections can reach the view in any order and one failure
     * does not stop the others. loadCullingData runs first and synchronously. Recommended lists
     * are requested for app types 0, 1 and 2, and hot lists for 1 and 2.
     */
    public void refresh() {
        pageIndex = 0;
        //加载数据
        loadCullingData();

        loadPlayingList();
        loadQuickFuncList();
        // There are three picture-entry slots, each with its own category key. The key is handed
        // back to updatePictureQuickFuncUi so the view can tell the slots apart.
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick1());
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick2());
        loadPictureQuickFunc(ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick3());

        loadRecList(0);

        loadRecList(1);

        loadRecList(2);

        loadHotList(1);

        loadHotList(2);

        loadTopicList();
    }

    /**
     * 加载首页在玩数据
     */

    public void loadPlayingList() {
        // On success the list is filtered, kept, shown and cached. On an error flag it is only
        // reported, so the view keeps what it had.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    PlayListBean tempList = resultBean.getJavaBean(PlayListBean.class);
                    if (tempList != null) {
                        // A missing list is replaced with an empty one, so the filter loop and the
                        // view always get a non-null list on success.
                        if (tempList.getList() == null) {
                            tempList.setList(new ArrayList<PlayListBean.PlayBean>());
                        }
                        // Removing through the iterator drops disabled app ids without a
                        // ConcurrentModificationException.
                        Iterator<PlayListBean.PlayBean> iterator = tempList.getList().listIterator();
                        while (iterator.hasNext()) {
                            PlayListBean.PlayBean tempBean = iterator.next();
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                                iterator.remove();
                            }
                        }

                        // The filtered list is what gets cached, so the offline path starts from
                        // the same filtered data.
                        playList = tempList;
                        view.updatePlayingUi(playList);
                        CullingCache.getInstance().setPlayList(playList);
                    }
                } else {
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/v2/playing-list", resultBean.getErrCode(), resultBean.getMsg(), "首页精选页面", "在玩列表");

                }
            }

            @Override
            public void onFail(String msg) {
                // On a network failure the observer falls back to the cached playing list through
                // requestData. The cached list is filtered again against the current RiskManager
                // state. A null or empty cache is passed to the view as is.
                super.onFail(msg);
                //缺网络阶段处理
                requestData(() -> CullingCache.getInstance().getPlayList(), result -> {
                    PlayListBean tempList = result;
                    if (tempList != null && tempList.getList() != null && tempList.getList().size() > 0) {
                        Iterator<PlayListBean.PlayBean> iterator = tempList.getList().listIterator();
                        while (iterator.hasNext()) {
                            // Reading each item as ProductBean compiles because PlayBean is
                            // assignable to it; only getAppId is needed here.
                            ProductBean tempBean = iterator.next();
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(tempBean.getAppId()))) {
                                iterator.remove();
                            }
                        }
                    }
                    playList = tempList;
                    view.updatePlayingUi(playList);
                    return null;
                });
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Requests the first page of five items, with appType 0.
                params.put("pageSize", 5);
                params.put("pageNum", 1);
                params.put("appType", 0);

                execute(getService(WzApi.class).getPlayingList(HttpParamsUtils.buildCommonParams(params)), observer);
            }
        });
    }

    /**
     * 加载首页快捷入口
     */
    public void loadQuickFuncList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    FuncInletListBean tempList = resultBean.getJavaBean(FuncInletListBean.class);
                    // Only the first group in the response is used, and its funcList must be
                    // non-null before filtering.
                    if (tempList != null && tempList.getList() != null && tempList.getList().size() > 0 && tempList.getList().get(0).getFuncList() != null) {
                        Iterator<FuncInletListBean.FuncInletBean> iterator = tempList.getList().get(0).getFuncList().listIterator();
                        while (iterator.hasNext()) {
                            FuncInletListBean.FuncInletBean tempBean = iterator.next();
                            // An entry is dropped when its funcOpt is disabled, or when it is
                            // NOVICE_RED and "noNewRedPacket" is disabled. For example, with
                            // "noNewRedPacket" disabled, a NOVICE_RED entry is removed even though
                            // NOVICE_RED itself is enabled.
                            if (RiskManager.getInstance().isAdTypeDisabled(tempBean.getFuncOpt()) || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(tempBean.getFuncOpt()))) {
                                iterator.remove();
                            }
                        }

                        quickFuncList = tempList.getList().get(0);
                        view.updateQuickFuncUi(quickFuncList);
                        CullingCache.getInstance().setFuncInlet(quickFuncList);
                    } else {
                        // An empty or malformed response clears the field and sends null, so the
                        // view shows no quick entries. The playing list instead keeps its old UI
                        // in this case.
                        quickFuncList = null;
                        view.updateQuickFuncUi(quickFuncList);
                    }
                } else {
                    // An error flag also clears the quick entries, and unlike the other loads it
                    // is not reported.
                    quickFuncList = null;
                    view.updateQuickFuncUi(quickFuncList);
                }
            }

            @Override
            public void onFail(String msg) {
                // In offline mode the observer reads the cached group back and applies the same
                // filter again. If nothing was cached, null reaches the field and the view.
                super.onFail(msg);
                //缺网络模式
                requestData(() -> CullingCache.getInstance().getFuncInlet(), result -> {
                    FuncInletListBean.FuncInletBeanList tempList = result;
                    if (tempList != null && tempList.getFuncList() != null && tempList.getFuncList().size() > 0) {
                        Iterator<FuncInletListBean.FuncInletBean> iterator = tempList.getFuncList().listIterator();
                        while (iterator.hasNext()) {
                            FuncInletListBean.FuncInletBean tempBean = iterator.next();
                            if (RiskManager.getInstance().isAdTypeDisabled(tempBean.getFuncOpt()) || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(tempBean.getFuncOpt()))) {
                                iterator.remove();
                            }
                        }
                    }
                    quickFuncList = tempList;
                    view.updateQuickFuncUi(quickFuncList);
                    return null;
                });
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The category key comes from config. The request uses the same listEnter endpoint
                // as loadPictureQuickFunc, only with a different key.
                params.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_quick());
                execute(getService(WzApi.class).listEnter(HttpParamsUtils.buildCommonParams(params)), observer);
            }
        });
    }

    /**
     * 加载剔除页面数据
     */


    public void loadCullingData() {
        // Uses the user info UserInfoManager already holds. If there is none, the view is told
        // null immediately and UserInfoManager is asked to refresh.
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            view.onCullingPageDataResult(userInfo);
        } else {
            view.onCullingPageDataResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * A null result is ignored. Otherwise the info is stored, and QuickManager gets the device id
     * as its user id plus the whole object.
     */
    public void onMineInfoLoaded(MineInfo result) {
        if (result == null) {
            return;
        }
        mineInfo = result;
        QuickManager.setUserID(mineInfo.getDevId());
        QuickManager.setMineInfo(mineInfo);
    }

    /**
     * Unlike the other loads, the observer is built inside the IO runnable. A non-empty success
     * updates the view and the cache, while an empty list or an error flag does nothing. On
     * failure the cached topic list is shown, which may be null.
     */
    public void loadTopicList() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", 10);
                params.put("pageNum", 1);
                execute(getService(WzApi.class).getTopicList(HttpParamsUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            TopicListBean tempBean = resultBean.getJavaBean(TopicListBean.class);
                            if (tempBean != null && tempBean.getList() != null && tempBean.getList().size() > 0) {
                                view.updateTopicListUi(tempBean);
                                CullingCache.getInstance().setTopicList(tempBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        requestData(() -> CullingCache.getInstance().getTopicList(), result -> {
                            TopicListBean tempBean = result;
                            view.updateTopicListUi(tempBean);
                            return null;
                        });
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }


    /**
     * Runs HotLoadTask on the IO executor. HotLoadCallback caches and falls back only for appType
     * 1 and 2.
     */
    public void loadHotList(int appType) {
        TaskExecutor.getInstance().runOnIo(new HotLoadTask(HomePresenter.this, appType));
    }

    /**
     * Fills one picture slot per catKey, and the whole slot is all or nothing. If any entry in the
     * first group is blocked, the slot receives null rather than a filtered group. Failures also
     * yield null, with no cache fallback.
     */
    public void loadPictureQuickFunc(String catKey) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    FuncInletListBean tempList = resultBean.getJavaBean(FuncInletListBean.class);
                    if (tempList != null && tempList.getList() != null && tempList.getList().size() > 0 && tempList.getList().get(0).getFuncList() != null) {
                        Iterator<FuncInletListBean.FuncInletBean> iterator = tempList.getList().get(0).getFuncList().listIterator();
                        while (iterator.hasNext()) {
                            FuncInletListBean.FuncInletBean tempBean = iterator.next();
                            // An entry blocks the slot when its funcOpt is disabled, when it is
                            // NOVICE_RED and "noNewRedPacket" is disabled, or when it is
                            // PRODUCT_DETAIL and its funcParam is disabled. For example,
                            // PRODUCT_DETAIL with funcParam "123" blocks the slot when RiskManager
                            // disables "123".
                            if (RiskManager.getInstance().isAdTypeDisabled(tempBean.getFuncOpt()) ||
                                    (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(tempBean.getFuncOpt())) ||
                                    ("PRODUCT_DETAIL".equals(tempBean.getFuncOpt()) && RiskManager.getInstance().isAdTypeDisabled(tempBean.getFuncParam()))) {
                                view.updatePictureQuickFuncUi(null, catKey);
                                // Returning here leaves onSuccess, so the full-group update below
                                // never runs for a blocked slot.
                                return;
                            }
                        }

                        view.updatePictureQuickFuncUi(tempList.getList().get(0), catKey);
                    } else {
                        view.updatePictureQuickFuncUi(null, catKey);
                    }
                } else {
                    view.updatePictureQuickFuncUi(null, catKey);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updatePictureQuickFuncUi(null, catKey);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("catKey", catKey);
                execute(getService(WzApi.class).listEnter(HttpParamsUtils.buildCommonParams(params)), observer);
            }
        });
    }
}
