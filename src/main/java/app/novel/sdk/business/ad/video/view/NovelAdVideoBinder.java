/*
 * A BridgeCallback built for a NovelAdVideoView that declares no members of its own.
 */
package app.novel.sdk.business.ad.video.view;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import app.ad.inner.novel.callback.BridgeCallback;

public class NovelAdVideoBinder implements BridgeCallback {
    public NovelAdVideoBinder(NovelAdVideoView view) {
    }
}
