package novel.pay.preview;

/**
 * The owner of a pay popup: the panel that the popup's dismiss closes with its animations.
 */
public interface PayPopupCallback {

    void scheduleDismiss();
}
