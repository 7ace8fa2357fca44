/*
 * Loads the first page of the "playing" list for an app type, removes entries whose app id
 * RiskManager reports as disabled, and caches the result. Every outcome ends in view.onPlayResult
 * with the cached list. A failed request, an error response or an empty response therefore shows
 * the last good list, or null if none has loaded yet. Error responses are also reported with the
 * endpoint URL.
 */
package com.hz.wzsdk.ui.presenter.play;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.PlayListView;
import com.hz.wzsdk.ui.entity.play.PlayListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description: 在玩列表presenter
 */
public class PlayListPresenter extends BasePresenter<PlayListView> {
    /**
     * Last non-empty response list, kept across calls and shown whenever a request fails.
     */
    private PlayListBean playList;

    public void loadPlayList(int appType){
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>(){

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // A failure is not reported to the view as an error; the cached list, possibly
                // null, is passed instead.
                view.onPlayResult(playList);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    PlayListBean newInfo =  resultBean.getJavaBean(PlayListBean.class);
                    // A null or empty response leaves the cache unchanged.
                    if (newInfo != null && newInfo.getList() != null && newInfo.getList().size() > 0) {
                        // The bean is cached before filtering, and the filter removes items from
                        // that same list, so the cache holds the filtered entries. If every entry
                        // is disabled, the cache becomes an empty list rather than keeping the
                        // previous one.
                        playList = newInfo;
                        Iterator<PlayListBean.PlayBean> iterator = newInfo.getList().listIterator();
                        while (iterator.hasNext()) {
                            PlayListBean.PlayBean item = iterator.next();
                            // Entries are matched by app id converted to a string, using the same
                            // ad-type check as the task lists.
                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))) {
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    // The full endpoint URL is built from the configured base URL; the view still
                    // receives the cached list afterwards.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/v2/playing-list", resultBean.getErrCode(), resultBean.getMsg(), "在玩列表页面", "在玩列表");
                }
                view.onPlayResult(playList);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Always requests page 1 with 20 items; this presenter does no paging.
                params.put("pageSize", 20);
                params.put("pageNum", 1);
                params.put("appType", appType);
                execute(getService(WzApi.class).getPlayingList(HttpParamsUtils.signParams(params)), commonObserver);
            }
        });
    }
}
