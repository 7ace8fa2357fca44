package app.tts.playlist;

/** Loads the listening ads' config ahead of playing; config holds what it loaded. */
public class AdPreloader {
    public String config;
}
