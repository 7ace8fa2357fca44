/*
 * Abstract bridge for actions on the reader activity. Its constructor stores each new subclass
 * object in the static mInstance, so the most recently created one replaces any earlier one.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.view.ReaderMenu;

public abstract class ReaderActivityBridge {

    public static ReaderActivityBridge mInstance;

    public abstract void enableOfflineBtn();
    public abstract void updateReaderMenu(ReaderMenu menu);
    public abstract void showChangeSrcView();
    public abstract int getBrightnessLevel();
    public abstract void finishActivity();

    public ReaderActivityBridge(){
        mInstance = this;
    }
}
