package app.chapter.tailad.tracker;

import app.novel.ad.video.AdResult;
import app.novel.reader.AdTextCodec.ResultCallback;

public class LoadResultConsumer implements ResultCallback {

    public final EncourageVideoPresenter controller;

    public LoadResultConsumer(EncourageVideoPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded(Object data) {
        // Any non-AdResult data throws ClassCastException. Null passes through and shows the
        // parse-failure toast.
        AdResult result = (AdResult) data;
        controller.loadCallback.onAdLoaded(result);
    }
}
