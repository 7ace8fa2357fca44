/*
 * Single-constant enum naming the classic emotion type that buildSpan accepts.
 */
package app.emotion;

import app.ad.inner.BusMarker;

public enum EmotionType implements BusMarker {
    EMOTION_CLASSIC_TYPE;
}
