/*
 * Contract for an ad-display component: callers show or hide ads per AdFunction, enable pages, and
 * set configuration, unit id, texts, timing and flags. It also reports events and exposes the
 * hosting Activity.
 */
package app.ads.view;

import android.app.Activity;

import app.ads.AdFunction;
import app.ads.config.AdConfig;

public interface AdView {

    void setPageEnabled(int page,boolean enabled);

    /**
     * Takes the AdFunction to show; hideAd takes the same type to choose what to hide.
     */
    void showAd(AdFunction FunctionEnum);

    void setLoggingEnabled(boolean enabled);

    Activity getActivity();

    void setReferrer(String referrer);

    void appendText(String text);

    void reportEvent(int statusCode, int argCount, String msg);

    void setUnitId(String unitId);

    void hideAd(AdFunction FunctionEnum);

    void setTag(String tag);

    void showToast(String stringBuilder);

    void init(String key);

    void close();

    void loadConfig(AdConfig config);

    void setDelay(int delay);

    void setMessage(String message);

    void setRefreshInterval(int interval);

    void setTitle(String title);

    void setCancelable(boolean cancelable);

    void setAutoLoad(boolean autoLoad);

    void loadUrl(String url);

}
