package reader.core.ui.setting.preference.dialog;

/**
 * A row that opens a dialog; its host closes it when the screen goes.
 */
public interface DialogHost {
    void dismissDialog();
}
