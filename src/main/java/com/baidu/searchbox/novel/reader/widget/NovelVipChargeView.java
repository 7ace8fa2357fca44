/*
 * Hosts a VIP charge web page inside a card, with a close button, a loading view and a
 * reload-capable network error view. The constructor inflates the layout and wires the embedded
 * browser. setPageUrl then loads the page, and the activity lifecycle callbacks talk back to it.
 * On resume, a callback name stored in default shared preferences is handed to a delayed script
 * runner on the web view. On pause, the checked flag decides whether a toast and a posted event
 * fire.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.proxy.delegate.sailor.SailorWebViewClient;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.novel.detail.js.NovelJsInterface;
import app.novel.config.SdkProvider;
import app.novel.core.ui.params.BookDetailParams;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.reader.ui.DelegatingClickListener;
import app.ad.inner.widget.reader.ui.VipChargeClickListener;
import app.ad.inner.widget.reader.ui.AdViewHolder;
import app.ad.inner.widget.reader.ui.VipChargeScriptRunner;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.toast.ToastHelper2;

public class NovelVipChargeView extends RelativeCardView implements NovelFloatGuideActivity.ActivityLifecycleListener {
    public NovelLightBrowserView lightBrowserView;
    public NovelLightBrowserWebViewWarpper webViewWrapper;
    public String pageUrl;
    /**
     * Changed only through setChecked and read in onActivityPaused. Nothing here resets it, so
     * every pause repeats the toast and the post while it stays true.
     */
    public boolean checked;

    public ImageView closeButton;

    public NovelVipChargeView(Context context) {
        this(context, null);
    }

    public NovelVipChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Inflation must come before initView, because initView looks up the close button and content
     * container that the inflated layout attaches to this view.
     */
    public NovelVipChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.novel_vip_charge_layout, this, true);
        initView();
    }

    public final void initView() {
        // 初始化 view
        closeButton = findViewById(R.id.vip_charge_close);
        closeButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_vip_charge_close));
        ViewGroup contentView = findViewById(R.id.vip_charge_content);
        lightBrowserView = new NovelLightBrowserView(getContext(), 2);
        webViewWrapper = lightBrowserView.getWebViewWrapper();

        NovelNetworkErrorView errorView = new NovelNetworkErrorView(getContext());
        // The error view type is 0 in day mode and 2 in night mode, fixed at construction time.
        // Its reload listener receives this view so it can act on the browser.
        errorView.setViewType(!SdkProvider.isNightMode() ? 0 : 2);
        errorView.setReloadListener(new VipChargeClickListener(this));
        lightBrowserView.setErrorView(errorView);

        lightBrowserView.setLoadingView(createLoadingView());
        lightBrowserView.setWebClient(new VipChargeWebViewClient());
        BrowserPage browserPage = webViewWrapper.getBrowserPage();
        NovelJsInterface jsInterface = new NovelJsInterface(getContext(), webViewWrapper.getBrowserPage());
        // The JavaScript interface is registered under the given name only when the page already
        // has a web view. Otherwise the page gets no bridge.
        if (browserPage.webView != null) {
            browserPage.webView.addJavascriptInterface(jsInterface, "Bdbox_android_novel");
        }
        contentView.addView(lightBrowserView);

        // The pre-draw listener gets both this view and the content container that holds the
        // browser.
        getViewTreeObserver().addOnPreDrawListener(new AdViewHolder(this,contentView));
    }

    /**
     * These static accessors take the instance explicitly and return the fields as they are,
     * including null values.
     */
    public static NovelLightBrowserView getLightBrowserView(NovelVipChargeView view) {
        return view.lightBrowserView;
    }

    public static NovelLightBrowserWebViewWarpper getWebViewWrapper(NovelVipChargeView view) {
        return view.webViewWrapper;
    }

    public static String getPageUrl(NovelVipChargeView view) {
        return view.pageUrl;
    }

    public static ImageView getCloseButton(NovelVipChargeView view) {
        return view.closeButton;
    }

    /**
     * The URL is stored and loaded at once. Since the constructor always creates the browser, the
     * null check only matters if the field is cleared later.
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        if (lightBrowserView != null) {
            lightBrowserView.loadUrl(pageUrl);
        }
    }

    /**
     * A null listener is ignored, which keeps any earlier listener. Otherwise the listener is
     * wrapped together with this view before it is attached.
     */
    public void setCloseClickListener(final OnClickListener listener) {
        if (closeButton != null && listener != null) {
            closeButton.setOnClickListener(new DelegatingClickListener(this,listener));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The stored callback name defaults to an empty string when absent and is still passed on.
        // The script runner starts 300 ms after resume, and nothing runs when there is no wrapper
        // or web view.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String callbackName = preferences.getString("key_vip_callback_name", "");
        if (webViewWrapper != null) {
            BrowserPage browserPage = webViewWrapper.getBrowserPage();
            if (browserPage.webView != null) {
                browserPage.webView.postDelayed(new VipChargeScriptRunner(this, callbackName), 300);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Fires only while checked is true. It shows the uncheck toast through the app context, so
        // it does not depend on the paused activity, and posts a fresh BookDetailParams.
        if (checked) {
            ToastHelper2.makeText(UbcUtils.getAppContext(), R.string.novel_download_list_toast_uncheck).show(false);
            CursorCloser.post(new BookDetailParams());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Creates the loading view shown while the page loads, using the standard loading message.
     */
    public final View createLoadingView() {
        LoadingView loadingView = new LoadingView(getContext());
        loadingView.setMessage(R.string.novel_loading);
        return loadingView;
    }

    static class VipChargeWebViewClient extends SailorWebViewClient {
        public VipChargeWebViewClient() {
        }

        /**
         * Every navigation is loaded in the same web view, and returning true marks it as handled,
         * so no external handler opens the link. If there is no web view, the navigation is simply
         * dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(BrowserPage view, String url) {
            if (view.webView != null) {
                view.webView.loadUrl(url);
            }
            return true;
        }

        /**
         * These overrides only call the parent, keeping the default page-finished and icon
         * handling.
         */
        @Override
        public void onPageFinished(BrowserPage view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedIcon(BrowserPage view, String url, Bitmap icon) {
            super.onReceivedIcon(view, url, icon);
        }
    }
}
