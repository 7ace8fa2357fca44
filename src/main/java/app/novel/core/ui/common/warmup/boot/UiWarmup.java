package app.novel.core.ui.common.warmup.boot;

/** Created once when the novel scheme bridge loads, so the novel UI classes are loaded ahead of use. */
public class UiWarmup {
}
