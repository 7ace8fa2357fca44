/*
 * Fans out each of the three TextWatcher callbacks, unchanged, to every watcher in the list that
 * EditTextWrapper.textWatchersOf returns for the wrapped instance, in list order.
 */
package textinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.searchbox.novel.common.ui.bdview.customs.EditTextWrapper;

import java.util.List;

public class TextWatcherDispatcher implements TextWatcher {
    public final EditTextWrapper wrapper;

    public TextWatcherDispatcher(EditTextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The list is fetched anew on each callback, so watchers added or removed between
        // callbacks take effect at once; the unchecked cast assumes it holds only TextWatcher
        // items.
        for (TextWatcher watcher : (List<TextWatcher>) EditTextWrapper.textWatchersOf(wrapper)) {
            watcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        for (TextWatcher watcher : (List<TextWatcher>) EditTextWrapper.textWatchersOf(wrapper)) {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (TextWatcher watcher : (List<TextWatcher>) EditTextWrapper.textWatchersOf(wrapper)) {
            watcher.onTextChanged(s, start, before, count);
        }
    }
}
