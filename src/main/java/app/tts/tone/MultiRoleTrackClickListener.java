/*
 * On click it runs ReaderMenuActions' network check and guide with the "memberReaderTTS" key for
 * the view's context, then logs the event. It uses the same key as MultiRoleVipClickListener, but
 * it sets no payPending flag.
 */
package app.tts.tone;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.detail.ReaderMenuActions;

/**
 * AI角色 VIP 图标点击监听，附带点击统计
 */
public class MultiRoleTrackClickListener implements View.OnClickListener {

    public final MultiRoleView view;

    public MultiRoleTrackClickListener(MultiRoleView multiRoleView) {
        this.view = multiRoleView;
    }

    @Override
    public void onClick(View v) {
        ReaderMenuActions.getInstance(this.view.getContext()).checkNetworkAndGuide("memberReaderTTS");

        CursorCloser.trackEvent("novel", "click", "reader_setting", "AIrole_vipicon", null);
    }
}
