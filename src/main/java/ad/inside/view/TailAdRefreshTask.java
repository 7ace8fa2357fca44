/*
 * refreshPending is checked after loadBanner, so a flag change made during loading decides whether
 * scheduleRefresh is called.
 */
package ad.inside.view;

/**
 * 重新请求横幅广告数据，refreshPending 为真时安排下次刷新。
 */
public class TailAdRefreshTask implements Runnable {

    public final BannerAdController bannerController;

    public TailAdRefreshTask(BannerAdController controller) {
        this.bannerController = controller;
    }

    @Override
    public void run() {
        bannerController.loadBanner();
        if (bannerController.refreshPending) {
            bannerController.scheduleRefresh();
        }
    }
}
