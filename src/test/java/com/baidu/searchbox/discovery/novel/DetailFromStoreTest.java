package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.FileInputStream;
import java.time.Duration;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.js.NovelJsInterface;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.story.NovelPayActivity;

/**
 * The book detail page as the novel home's store opens it: the store tab loads the server's recommend page, whose book
 * link asks for a detail sub-page (pagetype "1", posted), the detail page posts that request and the server's page shows
 * the book; its add-to-shelf link puts the book on the shelf tab's
 * list, its start-reading link opens the reader, and its scheme commands reach the novel's scheme bridge; a purchase
 * page it opens, closing after a purchase, asks to add a book not on the shelf and tells a shelf book's buyer it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailFromStoreTest {

    @Test
    public void storeOpensTheDetailPageWhichOpensTheReader() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        String served = server.start(0);
        System.setProperty("novel.api.host", served);
        System.setProperty("novel.fe.host", served);
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        Intent next = shadowOf(host).getNextStartedActivity();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, next).setup().get();
        home.tabStore.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        WebView store = findWebView(home.getWindow().getDecorView());
        assertNotNull("the store shows no web page", store);
        // the store's recommend page, the server's, lists its books; a book's link opens its detail page
        String loaded = shadowOf(store).getLastLoadedUrl();
        assertTrue(loaded, loaded != null && loaded.startsWith(served + "/boxnovel/recommend"));
        String storePage = fetch(loaded, null);
        assertTrue(storePage, storePage.contains("River of Iron Bells") && storePage.contains("Skyforge"));
        NovelJsInterface page = (NovelJsInterface) shadowOf(store).getJavascriptInterface("Bdbox_android_novel");
        String url = served + "/boxnovel/detail?action=novel&type=detail";
        assertTrue(page.openSubPage(link(storePage, "openSubPage", "<b>The Lantern Keeper")));

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), opened.getComponent().getClassName());
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, opened).setup().get();
        assertEquals(url, detail.requestUrl);
        assertEquals("data={\"gid\":\"4101\"}", detail.postData);
        assertEquals("The Lantern Keeper", detail.titleView.getText().toString());
        String detailHtml = fetch(detail.requestUrl, detail.postData);
        assertTrue(detailHtml, detailHtml.contains("<h3>The Lantern Keeper</h3>") && detailHtml.contains("Mo Qinghe"));

        // a purchase page the detail page opens closes after buying a book not on the shelf: the question whether
        // to add it shows over the detail page
        NovelJsInterface detailPage = (NovelJsInterface) shadowOf(detail.webView).getJavascriptInterface("Bdbox_android_novel");
        // the page's visit puts the book, not on the shelf, on the recent-records list once
        String visit = "{\"gid\":\"4101\",\"name\":\"The Lantern Keeper\"}";
        long since = System.currentTimeMillis();
        detailPage.updateEnterDetailPageTime(visit);
        assertEquals(1, timesListed(detailPage, "4101", since));
        // the page's last-read card shows a store book read before (its shelf row with a read time)
        android.content.ContentValues read = new android.content.ContentValues();
        read.put("gid", 4294967296L);
        read.put("bookname", "Read Before");
        read.put("bookreadtime", System.currentTimeMillis());
        read.put("chapterprogress", 0.5f);
        app.db.cursor.NovelDbHelper.getInstance(detail, "SearchBoxNovel.db", 1).getWritableDatabase().insert("searchboxdownload", null, read);
        org.json.JSONObject card = new org.json.JSONObject(detailPage.getLastReadBookStatus(""));
        assertEquals("Read Before", card.getString("bookName"));
        assertEquals(4294967296L, card.getLong("gid"));
        closePurchasePage(detailPage);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // the page's add-to-shelf button: the shelf tab lists the book
        assertTrue(detailPage.follow(link(detailHtml, "follow", "加入书架")));
        home.tabShelf.performClick();
        NovelBookShelfTab shelf = home.shelfFragment.bookShelfTab;
        String listed = null;
        long end = System.currentTimeMillis() + 8000;
        while (listed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            for (int i = 0; shelf.adapter != null && shelf.adapter.getItems() != null && i < shelf.adapter.getItems().size(); i++) {
                if (shelf.adapter.getItems().get(i).mGid == 4101L) {
                    listed = shelf.adapter.getItems().get(i).mItemTitle;
                }
            }
        }
        assertEquals("The Lantern Keeper", listed);
        // visited again on the shelf, it is listed once
        since = System.currentTimeMillis();
        detailPage.updateEnterDetailPageTime(visit);
        assertEquals(1, timesListed(detailPage, "4101", since));
        // now a purchase of the shelf book ends with the "purchase done" toast and no question
        ShadowAlertDialog.reset();
        closePurchasePage(detailPage);
        assertEquals(detail.getString(com.example.novelaarmerge.R.string.novel_pay_preview_buy_successed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // the page's start-reading button
        assertTrue(detailPage.openReader(link(detailHtml, "openReader", "开始阅读")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("start reading opened nothing", reader);
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());

        // a scheme command of the page (close it and open the novel home's male tab)
        detailPage.closeCurrentAndInvoke("{\"scheme\":\"readerapp://novel/openNovelTab?param=%7B%22tab%22%3A1001%7D\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the scheme opened nothing", tab);
        assertEquals(NovelHomeActivity.class.getName(), tab.getComponent().getClassName());
        assertTrue(tab.getStringExtra("param").contains(String.valueOf(NovelHomeActivity.Tab.MALE.code)));
        // the home it opens shows the store on its male page
        NovelHomeActivity male = Robolectric.buildActivity(NovelHomeActivity.class, tab).setup().get();
        assertTrue(male.storeFragment == male.currentFragment);
        assertEquals(app.novel.home.TaskState.MALE.ordinal(), male.storeFragment.currentTabIndex);
        assertEquals(app.novel.home.TaskState.MALE.ordinal(), male.storeFragment.pagerTabHost.getSelectedTab());
        server.stop();
        System.clearProperty("novel.api.host");
        System.clearProperty("novel.fe.host");
    }

    /** The page's HTML: a GET, or a form POST of the body. */
    private static String fetch(String url, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The argument a link of the page (its onclick before the label) hands the bridge's method, as its script runs it. */
    private static String link(String html, String method, String label) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("onclick='Bdbox_android_novel\\." + method
                + "\\(([^']*)\\)'>" + java.util.regex.Pattern.quote(label)).matcher(html);
        assertTrue(method + " " + label, m.find());
        return (String) new org.json.JSONTokener(m.group(1).replace("&#39;", "'").replace("&amp;", "&")).nextValue();
    }

    /** The detail page opens its purchase page, whose script closes it after buying the book. */
    private static void closePurchasePage(NovelJsInterface detailPage) {
        detailPage.purchaseNovel("{\"source\":\"detail\"}");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelPayActivity.class.getName(), opened.getComponent().getClassName());
        NovelPayActivity pay = Robolectric.buildActivity(NovelPayActivity.class, opened).setup().get();
        ((NovelJsInterface) shadowOf(pay.webView).getJavascriptInterface("Bdbox_android_novel")).closeBuyChapterPage("{\"gid\":\"4101\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
    }

    /** How often the page's recent-records list names the book, once it names it as visited since then (stored on a worker). */
    private static int timesListed(NovelJsInterface page, String gid, long since) throws Exception {
        int times = 0;
        boolean fresh = false;
        for (long end = System.currentTimeMillis() + 5000; !fresh && System.currentTimeMillis() < end; Thread.sleep(50)) {
            org.json.JSONArray records = new org.json.JSONArray(page.getRecentAccessRecords(""));
            times = 0;
            for (int i = 0; i < records.length(); i++) {
                if (gid.equals(records.getJSONObject(i).getString("gid"))) {
                    times++;
                    fresh |= records.getJSONObject(i).getLong("bookaccesstime") >= since;
                }
            }
        }
        return times;
    }

    private static WebView findWebView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
