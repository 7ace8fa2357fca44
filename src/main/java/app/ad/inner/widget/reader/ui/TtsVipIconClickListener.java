/*
 * Handles a tap on the VIP icon in the multi-role TTS reader top bar by running the reader menu's
 * network check with guidance under the "memberReaderTTS" key, then logging a click event.
 */
package app.ad.inner.widget.reader.ui;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.ReaderMenuActions;

public class TtsVipIconClickListener implements View.OnClickListener {
    public final NovelReaderMultyRoleTtsTopView topView;

    public TtsVipIconClickListener(NovelReaderMultyRoleTtsTopView topView) {
        this.topView = topView;
    }
    @Override
    public void onClick(View v) {
        // ReaderMenuActions is looked up from the top view's context on each click, not cached.
        ReaderMenuActions.getInstance(topView.getContext()).checkNetworkAndGuide("memberReaderTTS");
        // The click is reported after the check, under category "novel" and element
        // "AIrole_vipicon", with no extra data.
        CursorCloser.reportEvent("novel","click","reader_setting","AIrole_vipicon",null);
    }
}
