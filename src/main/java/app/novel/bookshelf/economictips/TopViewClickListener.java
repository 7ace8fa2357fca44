/*
 * Handles a click on the TTS top view's banner by first running the reader's network check and
 * membership guide under the "memberReaderTTS" source, then logging a reader_setting click event
 * for the banner.
 */
package app.novel.bookshelf.economictips;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.ReaderMenuActions;

/**
 * Listens to clicks on the AI-role / VIP banner in the TTS reader top view.
 */
public class TopViewClickListener implements View.OnClickListener {

    /**
     * Held only to supply the Context for the reader menu actions lookup.
     */
    public final NovelReaderMultyRoleTtsTopView topView;

    public TopViewClickListener(NovelReaderMultyRoleTtsTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        ReaderMenuActions.getInstance(topView.getContext()).checkNetworkAndGuide("memberReaderTTS");
        CursorCloser.logEvent("novel", "click", "reader_setting", "AIrole_vipbanner", null);
    }
}
