package app.ad.inner.widget.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * One image load, run on a worker thread: the image's bitmap is fetched and handed to the listener
 * on the main thread, unless the load was cancelled first (cancelling the loader also interrupts
 * a fetch under way).
 */
public class AdTargetImpl implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final AdUrlClickListener image;
    public final FutureTask<Bitmap> loader;
    public volatile boolean cancelled;
    public BitmapCallback listener;

    public AdTargetImpl(final Context context, final AdUrlClickListener image) {
        this.context = context;
        this.image = image;
        this.loader = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return image != null ? image.getBitmap(context) : null;
            }
        });
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        loader.run();
        Bitmap result = null;
        try {
            if (!loader.isCancelled()) {
                result = loader.get();
            }
        } catch (Exception e) {
            result = null;
        }
        final Bitmap bitmap = result;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && !loader.isCancelled() && listener != null) {
                    listener.onBitmap(bitmap);
                }
            }
        });
    }
}
