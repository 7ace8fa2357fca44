/*
 * Feeds a SingleChoiceDialog's item list to its ListView, turning each ChoiceItem into a checkable
 * row. The count, the items and the rows all read the dialog's current list through static
 * accessors, so after that list changes the adapter only needs to be notified.
 */
package novel.sdk.ui.common.widget.custom.core.textinput.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.SingleChoiceDialog;
import com.example.novelaarmerge.R;

public class ChoiceListAdapter extends BaseAdapter {

    /**
     * dialog
     */
    public final SingleChoiceDialog dialog;


    public ChoiceListAdapter(SingleChoiceDialog dialog, Object anonymousClass1) {
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceItem item = (ChoiceItem) SingleChoiceDialog.getItems(dialog).get(position);
        // Reuses convertView when the list recycles a row. Otherwise it inflates the single-choice
        // row layout without attaching it, because the ListView attaches rows itself.
        CheckedTextView checkedTextView =  (CheckedTextView) (convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_select_dialog_singlechoice, parent, false) : convertView);
        checkedTextView.setText(item.label);

        // Compares the stored selection with the item's value, not its position. For example, with
        // items valued 10 and 20 and a selection of 20, position 1 is checked.
        if (item.value == SingleChoiceDialog.getSelectedIndex(dialog)) {
            SingleChoiceDialog.getListView(dialog).setItemChecked(position, true);
        }

        checkedTextView.setTag(item);
        return checkedTextView ;
    }

    @Override
    public int getCount() {
        return SingleChoiceDialog.getItems(dialog).size();
    }

    @Override
    public Object getItem(int position) {
        return SingleChoiceDialog.getItems(dialog).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
