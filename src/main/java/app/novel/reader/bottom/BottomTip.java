package app.novel.reader.bottom;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.LoomingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * The bottom tip's views and state that its posted tasks and listeners reach. BottomTipView and
 * app.view.util.NovelBottomBar both are such a tip.
 */
public interface BottomTip {
    NovelContainerImageView getFirstIcon();

    NovelContainerImageView getSecondIcon();

    LoomingTextView getLoomingText();

    TextView getNormalText();

    LinearLayout getContainer();

    String getDefaultText();

    boolean isPending();

    void setPending(boolean pending);

    void setVisible(boolean visible);

    void setMode(int mode);

    void setSourceType(String sourceType);

    void crossFadeViews(boolean showLooming);
}
