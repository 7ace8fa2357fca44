package reader.setting.preference;

/**
 * One choice of a single-choice row: its position (its index in the row), its label, whether it
 * is the chosen one, and who hears of its being chosen or let go.
 */
public class SingleChoiceItem {

    public interface Listener {
        void onItemSelected(int position);

        void release();
    }

    public final int position;
    public final String label;
    public boolean selected;
    public final Listener listener;

    public SingleChoiceItem(int position, String label, boolean selected, Listener listener) {
        this.position = position;
        this.label = label;
        this.selected = selected;
        this.listener = listener;
    }
}
