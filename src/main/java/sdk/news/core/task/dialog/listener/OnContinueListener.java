package sdk.news.core.task.dialog.listener;

/**
 * The user chose to carry on with the timed task.
 */
public interface OnContinueListener {

    void oNCrryOn();
}
