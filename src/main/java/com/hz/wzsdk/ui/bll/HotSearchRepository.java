/*
 * Keeps one process-wide static copy of the hot search keyword list and serves it for substring
 * search and as a short list for display. loadHotSearch is the entry point. It restores the copy
 * from the preference cache, then calls the server through fetchHotSearch only if the last
 * successful pull is at least a minute old. A response without an error flag marks the class
 * loaded, so later loads return at once, and a usable key list also replaces the copy, the cache
 * and the pull time.
 */
package com.hz.wzsdk.ui.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotSearchRepository {
    /**
     * Set only after a response without an error flag arrives. Once true, loadHotSearch skips both
     * the cache and the network for the rest of the process.
     */
    private static boolean loaded;
    private static HotSearchBean hotSearch;
    private static final String pullTimeKey = "SP_PRODUCT_LIB_PULL_TIME_KEY";
    private static final String cacheKey = "SP_PRODUCT_LIB_KEY";
    /**
     * Sixty seconds in milliseconds (60000), compared with the stored time of the last successful
     * pull.
     */
    private static final long pullInterval = 60 * 1000;

    public interface LoadCallback {
        void onSuccess();
    }

    public static List<HotSearchBean.HotBean> searchHotKeys(String key) {
        List<HotSearchBean.HotBean> hotBeans = new ArrayList<>();
        if (hotSearch != null && hotSearch.getHotKeys() != null) {
            for (HotSearchBean.HotBean bean : hotSearch.getHotKeys()) {
                // Case-sensitive substring match, so an empty key matches every entry and "ab"
                // matches a name such as "cab".
                if (bean.getName().contains(key)) {
                    hotBeans.add(bean);
                }
            }
        }
        return hotBeans;
    }

    private static void fetchHotSearch(LoadCallback completion) {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // The completion callback runs only in this branch, so a response with its error
                // flag set, or an onFail, ends without calling it.
                if (!result.getError()) {
                    HotSearchBean hotSearchBean = result.getJavaBean(HotSearchBean.class);
                    // A response without a key list keeps the previous copy and cache but still
                    // sets loaded below.
                    if (hotSearchBean != null && hotSearchBean.getHotKeys() != null) {
                        hotSearch = hotSearchBean;
                        SPUtils.put(cacheKey, result.getDecryptData());
                        SPUtils.put(pullTimeKey, System.currentTimeMillis());
                    }
                    loaded = true;
                    if (completion != null) {
                        completion.onSuccess();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        // The request is built on the executor, runs on the io scheduler and is delivered on the
        // main thread, so hotSearch and loaded are written there.
        TaskExecutor.getInstance().runTask(new Task() {
            @Override
            public void work(Object... params) {
                HttpClient.INSTANCE
                        .getService(WzApi.class)
                        .getHotkeyCfgForSearch(HttpParamsUtils.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        });
    }

    public static void loadHotSearch(LoadCallback completion) {
        if (loaded) {
            if (completion != null) {
                completion.onSuccess();
            }
            return;
        }
        String jonStr = SPUtils.getString(cacheKey, "");
        if (!TextUtils.isEmpty(jonStr)) {
            hotSearch = GsonUtils.fromJson(jonStr, HotSearchBean.class);
        }
        // With no stored time the default 0 makes the gap the whole epoch time, which forces a
        // fetch. A pull 30 s ago gives 30000 < 60000, so the cached copy is used and the callback
        // runs at once.
        if ((System.currentTimeMillis() - SPUtils.getLong(pullTimeKey, 0)) < pullInterval) {
            if (completion != null) {
                completion.onSuccess();
            }
            return;
        }
        fetchHotSearch(completion);
    }

    public static List<HotSearchBean.HotBean> getHotKeys() {
        List<HotSearchBean.HotBean> defaultKeys = new ArrayList<>();
        if (hotSearch != null && hotSearch.getHotKeys() != null && hotSearch.getHotKeys().size() != 0) {
            // Caps the result at nine entries. Twelve keys yield a subList view of the first nine
            // backed by the stored list, and five keys yield the stored list itself.
            if (hotSearch.getHotKeys().size() < 9) {
                return hotSearch.getHotKeys();
            }
            return hotSearch.getHotKeys().subList(0, 9);
        }
        // Without usable keys, callers still get one placeholder entry with heat 0 and a fixed
        // name.
        HotSearchBean.HotBean bean = new HotSearchBean.HotBean();
        bean.setHot(0);
        bean.setName("玩赚");
        defaultKeys.add(bean);
        return defaultKeys;
    }
}
