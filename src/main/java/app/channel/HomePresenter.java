/*
 * Drives the SDK home screen. It loads the remote Config and the home task list on the app
 * executor, then applies the results to the SDKHomeActivity on the main handler. cachedPath either
 * loads the home data at once, when useCache is set or the app is in debug, or shows loading and
 * waits for the config before calling bootstrap. After a successful home load, novelStore clears
 * the channel cache, and the static countDownView flag stops later clears once one has finished.
 */
package app.channel;

import android.preference.PreferenceManager;

import com.obrevel.sdk.application.Config;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.google.gson.Gson;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class HomePresenter {
    // Set once the cached home data has been cleared.
    public static boolean countDownView;
    /**
     * Issues the config, task-list and cache-clear requests; created in the constructor.
     */
    public ChannelApi bootstrap;
    public SDKHomeActivity novelStore;

    public HomePresenter(SDKHomeActivity novelActivity) {
        this.novelStore = novelActivity;
        this.bootstrap = new ChannelApi<>();
    }

    /**
     * With useCache or debug, the home list loads alongside the config request, and a failed
     * config is silent. Otherwise the list load waits for a successful config, and a failed config
     * shows the network error instead.
     */
    public void cachedPath(final boolean showExternalLoading, final boolean useCache) {
        if (useCache || ((AppEnvironment) SdkUtils.app).isDebug()) {
            bootstrap(showExternalLoading);
        } else {
            this.novelStore.showLoading();
        }
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                final HttpResponseBean postForm = HomePresenter.this.bootstrap.postForm(Config.class);
                ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (postForm.success()) {
                            SdkUtils.config = (Config) postForm.getDataBean();
                            // SdkUtils.config is set and saved before bootstrap runs in the
                            // non-cached path, so there the home load starts only after the config
                            // is in place.
                            PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application).edit().putString("myapp_obrevel_c_data", new Gson().toJson(SdkUtils.config)).apply();
                            if (!useCache && !((AppEnvironment) SdkUtils.app).isDebug()) {
                                HomePresenter.this.bootstrap(showExternalLoading);
                                return;
                            }
                            return;
                        }
                        if (!useCache && !((AppEnvironment) SdkUtils.app).isDebug()) {
                            HomePresenter.this.novelStore.showNetError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns early once countDownView is true. The flag is set on the executor after clearCache
     * returns, so a call made before then still schedules another clear.
     */
    public void novelStore() {
        if (countDownView) {
            return;
        }
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                HomePresenter.this.bootstrap.clearCache();
                HomePresenter.countDownView = true;
            }
        });
    }

    /**
     * z only decides whether the loading view is shown; the list is always fetched on the executor
     * and applied on the main handler.
     */
    public void bootstrap(final boolean z) {
        if (z) {
            this.novelStore.showLoading();
        }
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                final HttpResponseBean fetchTaskList = HomePresenter.this.bootstrap.fetchTaskList();
                ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (fetchTaskList.success()) {
                            SdkHomeModelBean sdkHomeModelBean = (SdkHomeModelBean) fetchTaskList.getDataBean();
                            // Customer service is initialised and pending state handled before the
                            // home sections are drawn; finishLoading runs last, after the cache
                            // clear has been scheduled.
                            SDKHomeActivity.initCustomerService(HomePresenter.this.novelStore.context);
                            HomePresenter.this.novelStore.handlePendingRaldaVio();
                            HomePresenter.this.novelStore.onHomeDataLoaded(sdkHomeModelBean);
                            HomePresenter.this.novelStore.showRaldaVioList(sdkHomeModelBean);
                            HomePresenter.this.novelStore.showMyTasks(sdkHomeModelBean.ongoing_task_list);
                            HomePresenter.this.novelStore.showFloatEntry(sdkHomeModelBean.floatEntry);
                            HomePresenter.this.novelStore.showSlideEntry(sdkHomeModelBean.slideEntry);
                            HomePresenter.this.novelStore();
                            HomePresenter.this.novelStore.showHomeExtras(sdkHomeModelBean);
                            HomePresenter.this.novelStore.finishLoading();
                            return;
                        }
                        // On failure the error view is always shown, plus the server message when
                        // one is present.
                        HomePresenter.this.novelStore.showNetError();
                        if (fetchTaskList.haveMsg()) {
                            SdkUtils.showMessage(fetchTaskList.getMsg());
                        }
                    }
                });
            }
        });
    }
}
