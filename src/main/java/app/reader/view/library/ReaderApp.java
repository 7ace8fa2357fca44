package app.reader.view.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.WindowManager;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.settings.option.IntegerOption;

/**
 * The engine's library on Android, as the reader's code reaches it through
 * {@code (ReaderApp) ZLibrary.Instance()}: the application context and its resources, and the open
 * paged reader (the activity, its book and its screen brightness), found through the reader's
 * controller; and the open lite reader, which registers itself.
 */
public class ReaderApp extends ZLibrary {

    protected ReaderApp(Context context) {
        super(context);
    }

    /** Made once per process, from the first reader that opens. */
    public static ReaderApp init(Context context) {
        if (!(ZLibrary.Instance() instanceof ReaderApp)) {
            new ReaderApp(context);
        }
        return (ReaderApp) ZLibrary.Instance();
    }

    private static ReadController controller() {
        ReaderBridge bridge = ReaderBridge.instance;
        return bridge instanceof ReadController ? (ReadController) bridge : null;
    }

    /** The open paged reader, or null. */
    public FBReader getReader() {
        ReadController controller = controller();
        return controller != null ? controller.getFBReader() : null;
    }

    public FBReader getCurrentReader() {
        return getReader();
    }

    private WeakReference<LiteReaderActivity> liteActivity;

    /** The open lite (scrolling) reader, or null; it registers itself while it lives. */
    public LiteReaderActivity getLiteActivity() {
        return liteActivity != null ? liteActivity.get() : null;
    }

    public void setLiteActivity(LiteReaderActivity activity) {
        liteActivity = activity != null ? new WeakReference<>(activity) : null;
    }

    public Book getCurrentBook() {
        ReadController controller = controller();
        return controller != null ? controller.book : null;
    }

    public Book getBook() {
        return getCurrentBook();
    }

    public Context getAppContext() {
        return getContext();
    }

    public Context bootstrap() {
        return getContext();
    }

    public int getDimensionPixelSize(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public Drawable getResourceDrawable(int id) {
        return getContext().getDrawable(id);
    }

    /**
     * The screen brightness, 0 to 100: the reader window's own when it sets one, else the
     * system's.
     */
    public int getBrightnessLevel() {
        Activity reader = getReader();
        if (reader != null && reader.getWindow() != null) {
            float own = reader.getWindow().getAttributes().screenBrightness;
            if (own >= 0 && own != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                return Math.round(own * 100);
            }
        }
        int system = Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
        return Math.round(system * 100f / 255);
    }

    /** Closes the open paged reader (the read-aloud menu could not hand its book on). */
    public void finishActivity() {
        FBReader reader = getReader();
        if (reader != null) {
            reader.finish();
        }
    }

    /** The paged widget drawing the open book, or null. */
    public app.engine.view.SurfaceHolderCallbackHost getSurfaceHost() {
        ReadController controller = controller();
        return controller != null ? controller.getWidget() : null;
    }

    /** The reader's own brightness level (1 to 100) that the brightness actions set. */
    public final IntegerOption brightnessOption = new IntegerOption("LookNFeel", "ScreenBrightnessLevel", 1, 100, 50);

    public void setBrightnessLevel(int level) {
        brightnessOption.setValue(level);
    }
}
