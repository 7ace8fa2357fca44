/*
 * Seek bar listener that forwards each of its three callbacks (progress change, touch start and
 * touch stop) unchanged to the matching handler method on the brightness menu view it holds.
 */
package app.reader.menu;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BrightMenuView;

public class BrightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final BrightMenuView brightMenuView;

    public BrightSeekBarListener(BrightMenuView view) {
        this.brightMenuView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 由视图自身处理
        this.brightMenuView.handleProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No state is kept here, so the view alone decides what a drag does.
        this.brightMenuView.handleStartTracking(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.brightMenuView.handleStopTracking(seekBar);
    }
}
