package lib.common.text.util;

/** Small text and number helpers of the animation and book id code. */
public abstract class CommonUtils {

    /**
     * The value fraction of the way from start to end, counted from base (base is start when the
     * caller interpolates a plain range): (end - start) * fraction + base.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** The two parts written one after the other. */
    public static String join(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }
}
