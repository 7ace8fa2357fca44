/*
 * Handles taps on the multi-role voice-reading member banner. It has the reader menu actions check
 * the network and guide the user under the memberReaderTTS key, then logs a click event.
 */
package app.ad.inner.widget.reader.ui;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.ReaderMenuActions;

public class TtsTopViewClickListener implements View.OnClickListener {
    public final NovelReaderMultyRoleTtsTopView view;

    public TtsTopViewClickListener(final NovelReaderMultyRoleTtsTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // 多角色开通banner点击回调
        ReaderMenuActions.getInstance(view.getContext()).checkNetworkAndGuide("memberReaderTTS");
        // UBC click 多角色开通banner
        CursorCloser.logEvent("novel", "click", "reader_setting", "AIrole_vipbanner", null);
    }
}
