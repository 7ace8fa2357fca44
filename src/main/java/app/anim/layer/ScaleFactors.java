/*
 * Holds four fixed scale factors, rising from 0.82 to 1.24, set once in the static initializer.
 */
package app.anim.layer;

public final class ScaleFactors {
    public static final Float[] SCALES;

    static {
        new ScaleFactors();
        SCALES = new Float[]{Float.valueOf(0.82f), Float.valueOf(1.0f), Float.valueOf(1.12f), Float.valueOf(1.24f)};
    }
}
