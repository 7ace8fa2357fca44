/*
 * Forwards a click on any view to the click listener stored in the given VoiceMenuFloatView,
 * passing the float view itself; does nothing when none is set.
 */
package app.reader.tts.dialog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;

public class ClickForwarder implements View.OnClickListener {

    public final VoiceMenuFloatView floatView;

    public ClickForwarder(VoiceMenuFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        if (VoiceMenuFloatView.getClickListener(floatView) != null) {
            VoiceMenuFloatView.getClickListener(floatView).onClick(floatView);
        }
    }
}
