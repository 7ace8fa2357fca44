package app.reader.menu;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.MainMenuSeekBarControlView;

/**
 * Every event calls reset on the view: changes from the user or from code, and the start
 * and stop of tracking.
 */
public class MenuSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainMenuSeekBarControlView view;

    public MenuSeekBarListener(MainMenuSeekBarControlView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MainMenuSeekBarControlView.reset(this.view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MainMenuSeekBarControlView.reset(this.view);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MainMenuSeekBarControlView.reset(this.view);
    }
}
