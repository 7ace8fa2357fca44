package app.novel.reader.bottom;

/** Made once when CommonActManager's class loads; it keeps nothing. */
public class CommonActInitializer {
}
