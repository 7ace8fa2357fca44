package app.novel.reader.bottom;

import android.graphics.Color;
import android.text.TextUtils;

import app.novel.config.SdkProvider;

/**
 * Recolors the host's looming text, choosing the day or night color.
 */
public class TextColorUpdater implements Runnable {
    public final BottomTip host;
    public final String dayColor;
    public final String nightColor;

    public TextColorUpdater(BottomTip host, String nightColor, String dayColor) {
        this.host = host;
        this.dayColor = dayColor;
        this.nightColor = nightColor;
    }

    @Override
    public void run() {
        if (host.getLoomingText() == null) return;

        // Picks nightColor in the night theme and dayColor otherwise.
        String colorStr = SdkProvider.isNightMode()
                ? nightColor
                : dayColor;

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
