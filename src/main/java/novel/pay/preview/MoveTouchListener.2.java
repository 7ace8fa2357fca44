package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class MoveTouchListener implements View.OnTouchListener {
    public MoveTouchListener(MultiChapterPayView multiChapterPayView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == 2;
    }
}
