package app.ad.inner.widget.sub.NovelAdItemModel.DispatchHolder.AdTarget;

import app.ad.inner.novel.callback.BridgeCallback;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

/**
 * Holds no state, so every instance behaves the same whatever view was passed in.
 */
public class BridgeCallbackImpl implements BridgeCallback {

    // The view is accepted but not kept.
    public BridgeCallbackImpl(NovelAdJiliVideoView iBridgeCallback) {
    }
}
