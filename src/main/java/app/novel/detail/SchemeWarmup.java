package app.novel.detail;

/** Created once when the novel scheme bridge loads, so the scheme classes are loaded ahead of use. */
public class SchemeWarmup {
}
