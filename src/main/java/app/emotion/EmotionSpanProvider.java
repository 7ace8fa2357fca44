/*
 * Keeps one lazily created shared EmotionSpanProvider, whose buildSpan returns null for any input.
 */
package app.emotion;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import app.ad.inner.BusMarker;

public class EmotionSpanProvider implements BusMarker {

    public static EmotionSpanProvider instance;

    /**
     * Uses the same double-checked creation under the class lock as EmotionManager.
     */
    public static EmotionSpanProvider getInstance() {
        if (instance == null) {
            synchronized (EmotionSpanProvider.class) {
                if (instance == null) {
                    instance = new EmotionSpanProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Callers receive null here for every type, context, text and view.
     */
    public SpannableString buildSpan(EmotionType type, Context context, CharSequence text, TextView textView) {
        return null;
    }
}
