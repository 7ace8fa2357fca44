/*
 * On click it sets the shared PlaybackFlags.payPending first, so the flag is already set when
 * ReaderMenuActions runs its network check and guide with "memberReaderTTS". No click event is
 * logged here.
 */
package app.tts.tone;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import app.novel.detail.ReaderMenuActions;
import novel.voice.flags.PlaybackFlags;

public class MultiRoleVipClickListener implements View.OnClickListener {

    public final MultiRoleView view;

    public MultiRoleVipClickListener(MultiRoleView multiRoleView) {
        this.view = multiRoleView;
    }

    @Override
    public void onClick(View v) {
        PlaybackFlags.payPending = true;
        ReaderMenuActions.getInstance(this.view.getContext()).checkNetworkAndGuide("memberReaderTTS");
    }
}
