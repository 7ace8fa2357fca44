/*
 * Receives the result of an ad data load for the reader activity: a failure is only logged with
 * its code and message, and a success may update the activity's ad info.
 */
package app.reader.litereader.adapter;

import app.reader.callback.ResultCallback;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.ReaderPluginInfo;
import app.reader.tail.ReaderLog;

/**
 * 阅页加载广告数据
 */
public class AdLoadCallback implements ResultCallback {


    public final LiteReaderActivity activity;

    public AdLoadCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(int errorCode, String message) {
        ReaderLog.debugWithTag("LiteReaderActivity", "loadAdData:" + errorCode + "-" + message);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes the loader delivers a ReaderPluginInfo; a null result is skipped below.
        ReaderPluginInfo adContentData = (ReaderPluginInfo) data;
        if (adContentData != null) {
            // Nothing is written when the activity has no ad info or the result has no meta;
            // otherwise meta.count is stored as the ad's detailPageUrl.
            if (LiteReaderActivity.getAdInfo(activity) != null && adContentData.meta != null) {
                LiteReaderActivity.getAdInfo(activity).detailPageUrl = adContentData.meta.count;
            }
        }
    }


}
