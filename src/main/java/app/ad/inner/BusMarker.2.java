package app.ad.inner;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.data.model.ScreenConfig;

public class BusMarker implements Runnable {
    public final AdDispatcher dispatcher;
    public final ScreenConfig config;

    public BusMarker(AdDispatcher adDispatcher, ScreenConfig screenConfig) {
        dispatcher = adDispatcher;
        config = screenConfig;
    }

    @Override
    public void run() {
        // A null config is skipped; otherwise the dispatcher's activity must be a
        // DiscoveryNovelDetailActivity or the cast throws.
        if (config != null)
            ((DiscoveryNovelDetailActivity) dispatcher.getActivity()).applyScreenConfig(config);
    }
}
