package app.obrovia.core.media;

/** Keys of the results a task screen can listen for. */
public class MediaEvents {
    /** Pictures picked from the gallery ({@link MediaResult}). */
    public static final String MEDIA_SELECTED = "MEDIA_SELECTED";
    /** Request code of the gallery picker. */
    public static final int REQUEST_MEDIA = 0x6d01;
}
