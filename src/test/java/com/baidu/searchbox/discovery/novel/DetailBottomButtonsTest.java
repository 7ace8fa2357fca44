package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileInputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.detail.BookShelfManager;
import app.novel.detail.js.NovelJsInterface;

/**
 * The detail page's bottom buttons, shown natively under it once the page asks for them: "加入书架" puts the book on
 * the shelf, "开始阅读" opens the reader by the button's scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailBottomButtonsTest {

    @Test
    public void bottomButtonsAddToShelfAndStartReading() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra(DiscoveryNovelDetailActivity.KEY_REQUEST_URL, System.getProperty("novel.api.host") + "/detail?action=novel&type=detail&gid=4101");
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().get();
        NovelJsInterface page = (NovelJsInterface) shadowOf(detail.webView).getJavascriptInterface("Bdbox_android_novel");
        String book = "{\"gid\":\"4101\",\"bookName\":\"The Lantern Keeper\",\"isInShelf\":0}";
        page.showBottomButton("{\"isGenuine\":true,\"saveContent\":\"\",\"btnInfo\":["
                + "{\"btn_type\":\"1\",\"btn_content\":\"加入书架\",\"extInfo\":" + book + "},"
                + "{\"btn_type\":\"3\",\"btn_content\":\"开始阅读\",\"scheme\":\"baiduboxapp://novel/openReader?param="
                + "%7B%22gid%22%3A%224101%22%2C%22bookname%22%3A%22The%20Lantern%20Keeper%22%7D\",\"extInfo\":" + book + "}]}");
        shadowOf(Looper.getMainLooper()).idle();

        View add = shown(detail.getWindow().getDecorView(), "加入书架");
        assertNotNull("no add-to-shelf button shows", add);
        assertFalse(BookShelfManager.getInstance(detail).isOnShelf(4101L));
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookShelfManager.getInstance(detail).isOnShelf(4101L));

        Thread.sleep(600); // the buttons take one tap in half a second
        View read = shown(detail.getWindow().getDecorView(), "开始阅读");
        assertNotNull("no start-reading button shows", read);
        read.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("start reading opened nothing", reader);
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        server.stop();
        System.clearProperty("novel.api.host");
    }

    /** The clickable button whose text is shown, laid out with a size. */
    private static View shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View found = find(root, text);
        return found != null && found.isShown() && found.getWidth() > 0 ? found : null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View button = view;
            while (!button.hasOnClickListeners() && button.getParent() instanceof View) {
                button = (View) button.getParent();
            }
            return button;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
