/*
 * Click listener that toggles the activity's menu on any click, without reading the clicked view.
 */
package app.reader.litereader.adapter;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public ReaderClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LiteReaderActivity.toggleMenu(activity);
    }
}
