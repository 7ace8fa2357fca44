package app.reader.tts.listener;

import app.novel.reader.AdTextCodec.AdLoadListener2;

public class VideoRewardAdvanceTask implements AdLoadListener2 {

    @Override
    public void onFailed() {
        // A failed load goes to onRetry, spending EncourageVideoState's budget.
        EncourageVideoState.callback.onRetry();
    }

    public VideoRewardAdvanceTask(EncourageVideoRewardListener listener) {
    }
}
