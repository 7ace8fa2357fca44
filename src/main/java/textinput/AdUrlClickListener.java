package textinput;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.EditTextWrapper;

/**
 * The clear button of an EditTextWrapper: empties its field.
 */
public class AdUrlClickListener implements View.OnClickListener {
    public final EditTextWrapper wrapper;

    public AdUrlClickListener(EditTextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        EditTextWrapper.editTextOf(wrapper).setText("");
    }
}
