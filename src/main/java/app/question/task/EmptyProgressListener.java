/*
 * A CountDownListener whose finish and tick callbacks both do nothing.
 */
package app.question.task;

import app.ui.dialog.CountDownListener;

public class EmptyProgressListener implements CountDownListener {

    @Override
    public void onFinish() {
        
    }

    @Override
    public void onTick(int remainTime) {
        
    }

}
