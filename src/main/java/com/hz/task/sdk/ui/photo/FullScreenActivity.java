/*
 * Displays a single image full screen from the "imagePath" intent extra, using HzztPhotoView.
 * Touches that reach the activity's onTouchEvent go to a GestureDetector, and the activity itself
 * is that detector's listener. A single tap closes the screen with a fade, the same as Back. A
 * long press analyzes the same image with AnalyzeBitmapUtil and, on success, opens a
 * TaskDetailBottomDialog whose mode depends on the returned url. Every other gesture callback does
 * nothing.
 */
package com.hz.task.sdk.ui.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.hz.task.sdk.R;
import com.hz.task.sdk.widget.HzztPhotoView;
import com.hz.task.sdk.widget.TaskDetailBottomDialog;
import com.hz.wzsdk.common.utils.analyze.AnalyzeBitmapUtil;
import com.hz.wzsdk.common.utils.analyze.AnalyzeCallback;

public class FullScreenActivity extends Activity implements GestureDetector.OnGestureListener {

    private String imagePath;
    private TaskDetailBottomDialog detailDialog;
    private AnalyzeBitmapUtil analyzeBitmapUtil;
    private GestureDetector gestureDetector;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a fade once the activity has started finishing.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        this.imagePath = getIntent().getStringExtra("imagePath");
        HzztPhotoView photoView = (HzztPhotoView) findViewById(R.id.iv_photo);
        photoView.bindData(0, 0, this.imagePath);
        // This must be created in onCreate, because onTouchEvent uses it without a null check.
        gestureDetector = new GestureDetector(this, this);
        detailDialog = new TaskDetailBottomDialog(this);
        analyzeBitmapUtil = new AnalyzeBitmapUtil(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The detector reports a single tap on the finger-up event, so this check passes for a
        // normal tap.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // The callback runs with the url produced by the analysis, and the dialog stays bound to
        // this activity.
        this.analyzeBitmapUtil.analyzeBitmap(this.imagePath, new AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String url) {
                detailDialog.show();
                // Any url beginning with "http", https included, shows mode 1 with the url and the
                // original image path. Any other result shows mode 2 with no url set. The dialog
                // is already showing before its mode is set.
                if (url.startsWith("http")) {
                    detailDialog.setMode(1);
                    detailDialog.setOpenUrl(url);
                    detailDialog.setImageUrl(imagePath);
                } else {
                    detailDialog.setMode(2);
                }

            }

            @Override
            public void onAnalyzeFailed() {

            }
        });
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result becomes the activity's result, so the false returned by these
        // callbacks reports touches as unhandled.
        return gestureDetector.onTouchEvent(event);
    }
}
