/*
 * Login callback that, once login completes, requests an ad through NovelAdHelper's
 * network-checked call and finishes the activity held in params, whether or not login succeeded.
 */
package app.novel.floatguide.popup;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.AdTextCodec;

public class GuideCallback implements AdTextCodec.LoginCallback {
    public final GuideParams2 params;

    public GuideCallback(GuideParams2 params) {
        super();
        this.params = params;
    }

    @Override
    public void onComplete(boolean success) {
        if(!success) {
            this.params.activity.finish();
        }

        NovelAdHelper.requestAdWithNetworkCheck();
        this.params.activity.finish();
    }
}
