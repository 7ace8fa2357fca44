package app.novel.reader.bottom;

import android.graphics.Color;
import android.text.TextUtils;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.ReaderManager;

/**
 * Recolors the host's looming text, choosing the day or night color.
 */
public class TextColorUpdater implements Runnable {
    public final BottomTipView host;
    public final String dayColor;
    public final String nightColor;

    public TextColorUpdater(BottomTipView host, String dayColor, String nightColor) {
        this.host = host;
        this.dayColor = dayColor;
        this.nightColor = nightColor;
    }

    @Override
    public void run() {
        if (BottomTipView.getLoomingText(host) == null) return;

        // Picks dayColor while the reader reports visible and nightColor otherwise.
        String colorStr = ReaderManager.getInstance(UbcUtils.getContext())
                .isReaderVisible()
                ? dayColor
                : nightColor;

        // A missing color string leaves the text its current color; a malformed one is logged, and the text keeps it too.
        if (TextUtils.isEmpty(colorStr)) return;
        try {
            int color = Color.parseColor(colorStr);
            BottomTipView.getLoomingText(host).applyColor(color);
            BottomTipView.getLoomingText(host).setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
