package app.novel.danmu.input;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {
    public final AdHolder holder;

    public SubmitClickListener(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the send button is disabled or no data holder exists; input
        // text is trimmed first.
        if (AdHolder.getSendButton(holder).isEnabled() && AdHolder.getDataHolder(holder) != null) {
            AdHolder.getDataHolder(holder).loginInProgress(AdHolder.getCommentInput(holder).getText().toString().trim(),false);
        }
    }
}
