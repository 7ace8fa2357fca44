/*
 * Click handler for the reader's text-to-speech button. It commits the navigator state, hides the
 * menu and looks up the current chapter info from the page view's catalog group. When ReaderHelper
 * supplies a bridge, it then sends two stat events: a button click event and a multi-role event
 * that also carries the speaker's yinseValue.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import app.browser.kernel.ReaderUtils;
import app.cache.ChapterInfo3;
import app.navigation.ReaderNavigator;
import app.reader.ReaderViewBridge;
import app.reader.menu.ReaderHelper;
import app.reader.tail.TtsConfigStore;

public class TtsButtonClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public TtsButtonClickListener(LiteReaderActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ReaderNavigator.getInstance().commitState();
        this.activity.hideMenu();
        if (!(LiteReaderActivity.getPageView(this.activity) == null || LiteReaderActivity.getPageView(this.activity) == null)) {
            ChapterInfo3 currentChapterInfo = LiteReaderActivity.getChapterInfo(this.activity, LiteReaderActivity.getPageView(this.activity).getCatalogGroup());
            if (currentChapterInfo != null) {
                String str = currentChapterInfo.chapterId;
            }
        }
        ReaderViewBridge bridge = ReaderHelper.getDanmuManager();
        // Without a bridge no stats are sent, but the menu is still hidden.
        if (bridge != null) {
            JSONObject stat = new JSONObject();
            try {
                // isLegal is always false here; gid and cid are added only when book info exists.
                stat.put("isLegal", false);
                if (LiteReaderActivity.getBookInfo(this.activity) != null) {
                    stat.put("gid", LiteReaderActivity.getBookInfo(this.activity).gid);
                    stat.put("cid", LiteReaderActivity.getBookInfo(this.activity).cid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each event is sent even if building its JSON failed, carrying only the fields put
            // before the failure.
            bridge.onNotify("NOTIFY_STAT_TTS_BTN_CLICK", stat);
            JSONObject voiceStat = new JSONObject();
            try {
                voiceStat.put("isLegal", false);
                if (LiteReaderActivity.getBookInfo(this.activity) != null) {
                    voiceStat.put("gid", LiteReaderActivity.getBookInfo(this.activity).gid);
                    voiceStat.put("cid", LiteReaderActivity.getBookInfo(this.activity).cid);
                }
                // Put last, so a failure here still leaves isLegal, gid and cid in the object.
                voiceStat.put("yinseValue", ReaderUtils.getYinseValue(false, TtsConfigStore.getSpeaker()));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            bridge.onNotify("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", voiceStat);
        }
    }
}
