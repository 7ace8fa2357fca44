package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.SeekbarBubbleView;

/**
 * Ties SeekbarBubbleView bubble events to the given reader activity.
 */
public class SeekbarBubbleListener implements SeekbarBubbleView.BubbleListener {
    public final LiteReaderActivity activity;

    public SeekbarBubbleListener(LiteReaderActivity activity2) {
        this.activity = activity2;
    }
}
