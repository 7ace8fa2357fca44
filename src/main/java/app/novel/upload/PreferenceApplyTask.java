/*
 * When run, calls onDestroy on the sender instance obtained for the shared context.
 */
package app.novel.upload;

import app.ad.inner.union.stats.UbcUtils;
import danmaku.send.login.DanmakuSender;

public final class PreferenceApplyTask implements Runnable {
    @Override
    public void run() {
        DanmakuSender.getInstance(UbcUtils.getContext()).onDestroy();
    }
}
