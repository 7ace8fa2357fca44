/*
 * Turns a successful ReaderPluginInfo result into a banner view for its AdViewHolder. It returns
 * early when the info or its meta is missing, or when the holder already shows a view for the same
 * item key. Otherwise it packs meta's message and code into JSON as image and scheme, asks the
 * reader bridge for a banner view, and posts an AdTagRunnable to attach it.
 */
package app.reader.adview;

import app.reader.callback.ResultCallback;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import app.reader.ReaderPluginInfo;
import app.reader.ErrorInfo;
import app.reader.ReaderManager;
import app.reader.book.util.ThreadUtils;
import app.provider.util.StringUtils2;
import app.reader.tail.ReaderLog;

public class BannerAdLoader implements ResultCallback {
    public final AdViewHolder owner;

    public BannerAdLoader(AdViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onSuccess(Object data) {
        ReaderPluginInfo adInfo = (ReaderPluginInfo) data;
        if (adInfo == null || adInfo.meta == null) {
            return;
        }
        if (AdViewHolder.hasChildTag(owner, AdViewHolder.getItemKey(owner, adInfo.meta))) {
            ReaderLog.debugWithTag("AdViewHolder", "match top operate view");
            return;
        }
        Context context = owner.itemView.getContext();
        ErrorInfo meta = adInfo.meta;
        String image = meta.message;
        String scheme = meta.code;
        JSONObject params = new JSONObject();
        View view;
        try {
            params.put("image", image);
            params.put("scheme", scheme);
            params.put("hasCloseBtn", false);
            // Any exception here, including a missing readerLauncher, is logged and treated as no
            // view.
            view = ReaderManager.getInstance(context).readerLauncher
                    .createViewForType("get_lite_reader_ad_banner_view", params.toString());
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            ReaderLog.debugWithTag("OperateBannerViewProxy",
                    StringUtils2.newBuilder("getBannerView").append(e.getMessage()).toString());
            view = null;
        }
        if (view == null) {
            ReaderLog.warnWithTag("AdViewHolder", "getAdBannerView is null");
        } else {
            ThreadUtils.postToMain(new AdTagRunnable(this, view, adInfo));
        }
    }

    /**
     * Failures are ignored, so the holder keeps its current content.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
