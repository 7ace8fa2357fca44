package app.novel.reader.bottom;

import android.graphics.Color;
import android.text.TextUtils;

import app.ad.inner.union.stats.UbcUtils;
import app.reader.ReaderManager;

/**
 * Recolors the host's looming text, choosing the day or night color.
 */
public class TextColorUpdater implements Runnable {
    public final BottomTip host;
    public final String dayColor;
    public final String nightColor;

    public TextColorUpdater(BottomTip host, String dayColor, String nightColor) {
        this.host = host;
        this.dayColor = dayColor;
        this.nightColor = nightColor;
    }

    @Override
    public void run() {
        if (host.getLoomingText() == null) return;

        // Picks dayColor while the reader reports visible and nightColor otherwise.
        String colorStr = ReaderManager.getInstance(UbcUtils.getContext())
                .isReaderVisible()
                ? dayColor
                : nightColor;

        // A missing color string leaves the text its current color; a malformed one is logged, and the text keeps it too.
        if (TextUtils.isEmpty(colorStr)) return;
        try {
            int color = Color.parseColor(colorStr);
            host.getLoomingText().applyColor(color);
            host.getLoomingText().setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
