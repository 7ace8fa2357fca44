/*
 * Builds a blurred default background for a BlurSimpleDraweeView and then asks the view to show
 * it. It draws the NC98 color resource into a full-size bitmap, shrinks that bitmap to an eighth
 * of each side, blurs it with BlurUtil and stores the result through setDefaultDrawable. Only
 * after that does it pass a ViewRefreshTask to CursorCloser.runOnUiThread, because that task reads
 * the default drawable back to display it.
 */
package app.tts.blur;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.animation.json.BlurUtil;
import app.ui.widget.setting.preference.display.ScreenUtils2;

public class BlurBackgroundTask implements Runnable {

    /**
     * Also read by ViewRefreshTask through its task field.
     */
    public final BlurSimpleDraweeView view;

    public BlurBackgroundTask(BlurSimpleDraweeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Drawable defaultBackgroundDrawable = view.getResources().getDrawable(R.color.NC98);
        int width = defaultBackgroundDrawable.getIntrinsicWidth();
        int height = defaultBackgroundDrawable.getIntrinsicHeight();
        // A color drawable has no intrinsic size, so the display size is used instead.
        if (width <= 0 || height <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
            height = view.getResources().getDisplayMetrics().heightPixels;
        }

        // createBitmap rejects a zero or negative size, so without a positive size no
        // default is built and no refresh is posted.
        if(width > 0 && height > 0) {
            // A drawable that is not fully opaque needs ARGB_8888 to keep its alpha, while an
            // opaque one fits RGB_565 at half the bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    defaultBackgroundDrawable.getOpacity() != PixelFormat.OPAQUE ?
                            Config.ARGB_8888 : Config.RGB_565
            );
            Canvas canvas = new Canvas(bitmap);
            view.getContext();

            defaultBackgroundDrawable.setBounds(0, 0, width, ScreenUtils2.getScreenHeight());
            defaultBackgroundDrawable.draw(canvas);

            // Blurring the shrunken copy costs far less, and the blur hides the lost detail. For
            // example, 1080 by 2340 becomes 135 by 293, since 292.5 rounds up.
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    (int)Math.round(width * 0.125),
                    (int)Math.round(height * 0.125),
                    false
            );

            BlurSimpleDraweeView.setDefaultDrawable(view,
                    new BitmapDrawable(view.getResources(), BlurUtil.blur(bitmap, 50, true)));

            // This must follow setDefaultDrawable, because the refresh task shows whatever default
            // drawable the view then holds.
            CursorCloser.runOnUiThread(new ViewRefreshTask(this));
        }
    }
}
