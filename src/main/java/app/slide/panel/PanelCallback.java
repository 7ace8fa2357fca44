package app.slide.panel;

/**
 * 回调
 */
public interface PanelCallback {
}
