package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import ad.response.OnlineBookInfo;
import app.reader.ReaderItem;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn2View;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn3View;

import app.ad.inner.AdDispatcher;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.data.model.ScreenConfig;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelReaderManager;
import app.config.flag.CuidProvider;
import app.data.model.ExtendedSettings;
import app.novel.detail.ChapterSortClickListener;
import app.novel.detail.DetailAnimationListener;
import app.novel.detail.DetailPanelAnimationListener;
import app.novel.detail.DetailPanelView;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.bookshelf.event.TabAction;
import app.novel.detail.DetailActivityClickListener;
import app.novel.detail.DetailJumpCallback;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.detail.js.NovelJsInterface;
import sdk.reader.core.widget.bottom.button.model.BottomButtonInfo;
import sdk.reader.core.widget.bottom.button.model.ButtonInfo;

/**
 * The book detail page: a novel web page asked for with "key_request_url" by "key_request_method"
 * (post: with the form body "key_request_postdata", e.g. data={"gid":..}), under the title
 * "key_novel_title"; "key_need_params" adds the device parameter. The page talks to the app
 * through the novel JS interface. Under it, a catalog panel lists the chapters, sortable either
 * way.
 */
public class DiscoveryNovelDetailActivity extends Activity {
    public static final boolean DEBUG = false;
    public static final String KEY_REQUEST_URL = "key_request_url";
    public static final String KEY_REQUEST_METHOD = "key_request_method";
    public static final String KEY_REQUEST_POSTDATA = "key_request_postdata";
    public static final String KEY_NOVEL_TITLE = "key_novel_title";
    public static final String KEY_NEED_PARAMS = "key_need_params";

    public NovelLightBrowserWebViewWarpper webHolder;
    public BdSailorWebView webView;
    public BrowserPage page;
    public NovelJsInterface jsInterface;
    public AdDispatcher dispatcher;
    public TextView titleView;
    public View catalogPanel;
    public ListView catalogList;
    public DetailChapterAdapter chapterAdapter;
    public TextView sortTextView;
    public ImageView sortIcon;
    public boolean ascending = true;
    public String ascendingLabel;
    public String descendingLabel;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The url and body that the page was last asked for. */
    public String requestUrl;
    public String postData;
    /** The bottom buttons the page asked for; null until it does. */
    public BottomButtonInfo bottomButtonInfo;
    /** The reading records listed newest last, the book a tapped record opens, and the view flashed then. */
    public ArrayAdapter<ReaderItem> recordAdapter;
    public final OnlineBookInfo pendingRecord = new OnlineBookInfo();
    public View highlightView;
    public Animation highlightAnimation;
    /** The pager's page views and the adapter that counts its pages. */
    public final List<View> pageViews = new ArrayList<>();
    public RecyclerView.Adapter<?> contentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_detail_activity);
        titleView = findViewById(R.id.novel_detail_title);
        findViewById(R.id.novel_detail_back).setOnClickListener(new DetailActivityClickListener(this));
        webHolder = new NovelLightBrowserWebViewWarpper(this);
        webView = webHolder.webView;
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.novel_detail_web_container)).addView(webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        page = webHolder.browserPage;
        jsInterface = new NovelJsInterface(this, page);
        page.addJsInterface(jsInterface, "Bdbox_android_novel");
        dispatcher = new AdDispatcher(this);

        catalogPanel = findViewById(R.id.novel_detail_catalog);
        catalogList = findViewById(R.id.novel_detail_catalog_list);
        sortTextView = findViewById(R.id.novel_detail_catalog_sort_text);
        sortIcon = findViewById(R.id.novel_detail_catalog_sort_icon);
        ascendingLabel = getString(R.string.novel_detail_catalog_ascending);
        descendingLabel = getString(R.string.novel_detail_catalog_descending);
        chapterAdapter = new DetailChapterAdapter(this);
        catalogList.setAdapter(chapterAdapter);
        sortTextView.setText(ascendingLabel);
        ChapterSortClickListener sortClick = new ChapterSortClickListener(this);
        sortTextView.setOnClickListener(sortClick);
        sortIcon.setOnClickListener(sortClick);

        CursorCloser.subscribe(this, TabAction.class, new DetailJumpCallback(this));
        handleDetailIntent(this, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(resumeCheck());
    }

    /** The check posted when the screen comes back (the second page runs its own). */
    public Runnable resumeCheck() {
        return new DetailRechargeCallbackCheck(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDetailIntent(this, intent);
    }

    /** Loads the page the intent asks for; an intent without a url closes the screen. */
    public static void handleDetailIntent(DiscoveryNovelDetailActivity activity, Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(KEY_REQUEST_URL);
        if (TextUtils.isEmpty(url)) {
            activity.finish();
            return;
        }
        if (intent.getBooleanExtra(KEY_NEED_PARAMS, false)) {
            url = CuidProvider.getInstance().addCuidParam(url);
        }
        String title = intent.getStringExtra(KEY_NOVEL_TITLE);
        if (title != null) {
            activity.titleView.setText(title);
        }
        activity.requestUrl = url;
        activity.postData = intent.getStringExtra(KEY_REQUEST_POSTDATA);
        if ("post".equalsIgnoreCase(intent.getStringExtra(KEY_REQUEST_METHOD))) {
            String body = activity.postData == null ? "" : activity.postData;
            activity.webView.postUrl(url, body.getBytes(StandardCharsets.UTF_8));
        } else {
            activity.webView.loadUrl(url);
        }
    }

    public BottomButtonInfo getBottomButtonInfo() {
        return bottomButtonInfo;
    }

    /**
     * Shows the page's bottom buttons natively under it: add to shelf and start reading, and
     * remove ad where the page gives a rule button.
     */
    public void setBottomButtonInfo(BottomButtonInfo info) {
        bottomButtonInfo = info;
        FrameLayout bar = findViewById(R.id.novel_detail_bottom_bar);
        bar.removeAllViews();
        if (info == null) {
            return;
        }
        ScreenConfig config = new ScreenConfig();
        config.visibleFlag = info.isGenuine;
        config.name = info.saveContent;
        config.fromPage = info.fromaction;
        config.portrait = toSettings(info.shelfButton);
        config.landscape = toSettings(info.schemeButton);
        config.adSettings = toSettings(info.ruleButton);
        if (config.adSettings != null) {
            NovelBookDetailBtn3View buttons = new NovelBookDetailBtn3View(this, null);
            bar.addView(buttons);
            buttons.bindData(config, new BottomButtonShelfListener(this));
        } else {
            NovelBookDetailBtn2View buttons = new NovelBookDetailBtn2View(this, null);
            bar.addView(buttons);
            buttons.bindData(config, new BottomButtonShelfListener(this));
        }
    }

    /** A bottom button as the button views read it; null for a button the page did not give. */
    public static ExtendedSettings toSettings(ButtonInfo button) {
        if (button == null) {
            return null;
        }
        ExtendedSettings settings = new ExtendedSettings();
        settings.title = button.btnContent;
        settings.enabledExtra = button.showTip;
        settings.type = button.clickType;
        settings.clickType = button.clickType;
        settings.ruleDoc = button.ruleDoc;
        settings.scheme = button.scheme;
        settings.bookName = button.bookName;
        settings.author = button.author;
        settings.coverImage = button.coverImage;
        settings.isInShelf = button.isInShelf;
        settings.lastChapterName = button.lastChapterName;
        settings.gid = button.gid;
        settings.cid = button.cid;
        settings.isLastChapter = button.isLastChapter;
        settings.chapter = button.chapter;
        settings.free = button.free;
        settings.from = button.from;
        settings.extraLabel = button.slog;
        settings.extraCode = button.updateTime;
        return settings;
    }

    /** The script the page's share item runs (the menu's share item sets it). */
    public String shareScript;

    public void setShareScript(String script) {
        shareScript = script;
    }

    /** The screen settings and the book the page handed over (the JS dispatcher's tasks set them). */
    public ScreenConfig screenConfig;
    public NovelBookInfo bookInfo;

    public void applyScreenConfig(ScreenConfig config) {
        screenConfig = config;
    }

    /** Binds the page's book: its name becomes the title; refresh loads the page again. */
    public void bindBookInfo(NovelBookInfo book, boolean refresh) {
        bookInfo = book;
        if (book != null && book.bookName != null) {
            titleView.setText(book.bookName);
        }
        if (refresh) {
            AdDispatcher.refresh(dispatcher, true);
        }
    }

    /** This page shows no menu of its own, so there is none to dismiss. */
    public void dismissMenu() {
    }

    /** Opens the book in the reader; none given: the page's own book. */
    public void openReader(NovelBookInfo book) {
        NovelReaderManager.getInstance().openBookInfo(this, book != null ? book : bookInfo, false);
    }

    /** True while the catalog panel slides in. */
    public boolean pageAnimating;

    /** Slides the catalog panel in over the page, or out of it; a call while it slides is dropped. */
    public void setCatalogVisible(boolean visible) {
        DetailPanelView panel = getDetailPanel(this);
        if (pageAnimating || !panel.animationEnabled || visible == panel.panelVisible) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, visible ? R.anim.slide_in_from_right : R.anim.slide_out_to_right);
        if (visible) {
            pageAnimating = true;
            panel.setVisibility(View.VISIBLE);
            animation.setAnimationListener(new DetailPanelAnimationListener(this));
        } else {
            animation.setAnimationListener(new DetailAnimationListener(this));
        }
        panel.startAnimation(animation);
    }

    /** The catalog came fully in. */
    public void onDetailAnimationEnd() {
        pageAnimating = false;
    }

    /** The catalog went out: the panel takes taps again for its next showing. */
    public void onHideAnimationEnd() {
        getDetailPanel(this).setPanelVisible(false);
        getDetailPanel(this).setAnimationEnabled(true);
    }

    public static DetailPanelView getDetailPanel(DiscoveryNovelDetailActivity activity) {
        return (DetailPanelView) activity.catalogPanel;
    }

    public static DetailPanelView getDetailView(DiscoveryNovelDetailActivity activity) {
        return (DetailPanelView) activity.catalogPanel;
    }

    public static void setPageAnimating(DiscoveryNovelDetailActivity activity, boolean animating) {
        activity.pageAnimating = animating;
    }

    @Override
    public void onBackPressed() {
        if (catalogPanel != null && catalogPanel.getVisibility() == View.VISIBLE) {
            setCatalogVisible(false);
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        CursorCloser.unregister(this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /** The bar's back control: closes the catalog, steps back in the page, or leaves. */
    public static void onViewClicked(DiscoveryNovelDetailActivity activity) {
        activity.onBackPressed();
    }

    /**
     * Opens the detail page of the book gid (asked for by post, data={"gid":..}) under the title
     * (the page's own when null); needParams adds the device parameter, clearTop brings an open
     * detail screen back to the top with it.
     */
    public static void jumpToDetail(DiscoveryNovelDetailActivity activity, long gid, boolean needParams,
                                    boolean clearTop, String title) {
        Intent intent = new Intent(activity, DiscoveryNovelDetailActivity.class);
        intent.putExtra(KEY_REQUEST_URL, NovelUtils.getBoxNovelUrl() + "/detail?action=novel&type=detail");
        intent.putExtra(KEY_REQUEST_METHOD, "post");
        intent.putExtra(KEY_REQUEST_POSTDATA, "data={\"gid\":\"" + gid + "\"}");
        intent.putExtra(KEY_NOVEL_TITLE, title);
        intent.putExtra(KEY_NEED_PARAMS, needParams);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }

    public static Context getContext(DiscoveryNovelDetailActivity activity) {
        return activity;
    }

    /** The page the activity shows, which runs the scripts sent to it. */
    public static BrowserPage getWebController(DiscoveryNovelDetailActivity activity) {
        return activity.page;
    }

    /** The web view and page the screen shows. */
    public static NovelLightBrowserWebViewWarpper getWebViewHolder(DiscoveryNovelDetailActivity activity) {
        return activity.webHolder;
    }

    public static NovelLightBrowserWebViewWarpper getPageHolder(DiscoveryNovelDetailActivity activity) {
        return activity.webHolder;
    }

    public static NovelBookInfo getBookInfo(DiscoveryNovelDetailActivity activity) {
        return activity.bookInfo;
    }

    public static Handler getHandler(DiscoveryNovelDetailActivity activity) {
        return activity.handler;
    }

    public static ArrayAdapter<ReaderItem> getRecordAdapter(DiscoveryNovelDetailActivity activity) {
        return activity.recordAdapter;
    }

    public static OnlineBookInfo getPendingRecord(DiscoveryNovelDetailActivity activity) {
        return activity.pendingRecord;
    }

    public static View getHighlightView(DiscoveryNovelDetailActivity activity) {
        return activity.highlightView;
    }

    public static Animation getHighlightAnimation(DiscoveryNovelDetailActivity activity) {
        return activity.highlightAnimation;
    }

    public static List<View> getPageViews(DiscoveryNovelDetailActivity activity) {
        return activity.pageViews;
    }

    public static RecyclerView.Adapter<?> getContentAdapter(DiscoveryNovelDetailActivity activity) {
        return activity.contentAdapter;
    }

    public static DetailChapterAdapter getChapterAdapter(DiscoveryNovelDetailActivity activity) {
        return activity.chapterAdapter;
    }

    public static ListView getListView(DiscoveryNovelDetailActivity activity) {
        return activity.catalogList;
    }

    public static boolean isAscending(DiscoveryNovelDetailActivity activity) {
        return activity.ascending;
    }

    public static void setAscending(DiscoveryNovelDetailActivity activity, boolean ascending) {
        activity.ascending = ascending;
    }

    public static TextView getSortTextView(DiscoveryNovelDetailActivity activity) {
        return activity.sortTextView;
    }

    public static ImageView getSortIcon(DiscoveryNovelDetailActivity activity) {
        return activity.sortIcon;
    }

    public static String getAscendingLabel(DiscoveryNovelDetailActivity activity) {
        return activity.ascendingLabel;
    }

    public static String getDescendingLabel(DiscoveryNovelDetailActivity activity) {
        return activity.descendingLabel;
    }
}
