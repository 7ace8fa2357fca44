package novel.sdk.ui.common.widget.custom.core.textinput.dialog;

/**
 * Pairs the label shown in the list with the int value that is compared against the dialog's
 * selected index.
 */
public class ChoiceItem {

    public ChoiceItem(String label, int value) {
        this.value = value;
        this.label = label;
    }

    /**
     * The display label to use for it in the list
     */
    public String label;

    /**
     * The value for this item
     */
    public int value;
}
