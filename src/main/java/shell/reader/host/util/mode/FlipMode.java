package shell.reader.host.util.mode;

/** How a turned page moves away: not at all, curling, sliding, or shifting up (the scroll mode). */
public enum FlipMode {
    none,
    curl,
    slide,
    shift
}
