/*
 * Static helpers for a reader UI: showing and hiding the soft keyboard, building storage paths,
 * converting between bytes and hex text, formatting timestamps, moving views between parents,
 * creating a night or day themed inflater and finding a sample text colour in a view tree. Loading
 * the class also installs a DefaultServiceProvider into ServiceRegistry, so first use of any
 * member has that side effect. Three static fields hold shared state: the last accepted call time
 * for isWithinInterval, a lazily created date formatter used by formatTime, and the colour found
 * by findSampleTextColor. hexToBytes relies on hexDigit, which throws on bad characters;
 * hexToBytes turns that into a null result.
 */
package app.view.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.novel.base.Keepable;
import app.novel.base.ServiceRegistry;
import app.novel.book.NovelUtils;
import app.novel.reader.page.holder.TextSampler;
import app.ui.ToastUtils;

public class AppUtils implements Keepable {
    /**
     * Only updated when isWithinInterval returns false, so a burst of calls is measured from the
     * first call of the burst.
     */
    public static long lastCallTime;
    /**
     * Created on the first non-zero formatTime call and reused; SimpleDateFormat is not
     * thread-safe, which is why formatTime is synchronized.
     */
    public static SimpleDateFormat durationSeconds;
    /**
     * Stays null until findSampleTextColor finds a match; once set, a later failed search leaves
     * the old value in place.
     */
    public static Integer sampleTextColor;

    static {
        // Static initializer: it runs once when the class is initialized.
        ServiceRegistry.provider = new DefaultServiceProvider();
    }

    // Returns true when called again within agoTime ms; otherwise records the call time
    public static boolean isWithinInterval(long agoTime) {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastCallTime;
        // With agoTime 500 and lastCallTime 1000, a call at 1300 gives 300 and returns true
        // without updating; a call at 1600 gives 600, stores 1600 and returns false. A duration of
        // 0 (same millisecond) also counts as a fresh call.
        if (0 < duration && duration < agoTime) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }

    public static boolean showSoftInput(Context context, View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            return manager.showSoftInput(view, 0);
        } else {
            return false;
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getAppDownloadPath() {
        // Falls back to the bare relative name if reading external storage throws.
        String path = "ExampleApp";
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "ExampleApp" + File.separator + "downloads";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String getOfflineDataPath() {
        String path = "ExampleApp";
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/examplecorp/app/Books" + File.separator + "offlinedata";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    @SuppressWarnings("deprecation")
    public static String resolveStoragePath(String base) {
        if (base == null) {
            base = "";
        }
        String resolved = null;

        // When storage is not mounted the result is the empty string, not base; with it mounted,
        // base "books" gives the storage root plus "/books".
        if (StorageUtils.isExternalStorageMounted()) {
            resolved = Environment.getExternalStorageDirectory().getPath();
        }
        return resolved != null ? resolved + File.separator + base : "";
    }

    public static String getUserSubdir(String root) {
        if (root == null) {
            root = "";
        }
        // A null root still leaves a trailing separator after the novel directory.
        return NovelUtils.getNovelDir() + File.separator + root;
    }

    public static String getUserDownloadDir() {
        return NovelUtils.getNovelDir() + File.separator + "downloads";
    }

    public static String getExternalDownloadsPath() {
        Context ctx = NovelUtils.getContext();
        // This is the app-specific external files directory, unlike the shared storage root used
        // by getAppDownloadPath.
        String downloadPath = ctx.getExternalFilesDir("downloads").getPath();
        return downloadPath;
    }

    public static void showMessage(Context context, String title, String message) {
        ToastUtils.showToast(context, title, message);
    }

    public static String toHexString(byte[] data) {
        StringBuilder builder = new StringBuilder();
        // Null and empty input both give null, not an empty string.
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                byte b = data[i];
                // Masking with 0xff makes a negative byte positive, e.g. -1 becomes 255 and "ff";
                // 0x0A gives "a", which is padded to "0a".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() < 2) {
                    builder.append(0);
                }
                builder.append(hex);
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    public static byte[] hexToBytes(char hex[]) {
        int length = hex.length;
        // An odd length cannot form whole bytes: it throws when NovelUtils.sCachedFlag is set and
        // otherwise returns null.
        if (((length & 0x01) != 0)) {
            if (NovelUtils.sCachedFlag) {
                throw new RuntimeException("Odd number of characters.");
            }
            return null;
        }

        byte[] out = new byte[length >> 1];
        try {
            // j advances twice per pass, once here and once via ++j, so each pass reads one pair;
            // "1f" gives 1<<4 = 16, OR 15 = 31.
            for (int i = 0, j = 0; j < length; ++j) {
                int f = hexDigit(hex[j], j) << 4;
                f = f | hexDigit(hex[++j], j);
                out[i++] = (byte) (f & 0xFF);
            }
        } catch (RuntimeException e) {
            if (NovelUtils.sCachedFlag) {
                e.printStackTrace();
            }
            return null;
        }
        return out;
    }

    public static int hexDigit(char ch, int index) {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }

    public static synchronized String formatTime(long timeMillis) {
        // A zero time is treated as unset and gives an empty string.
        if (0 == timeMillis) {
            return "";
        }
        if (durationSeconds == null) {
            durationSeconds = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }

        final Date date = new Date(timeMillis);
        return durationSeconds.format(date);
    }

    // Only detaches the view on API 21
    public static void detachFromParent(View view) {
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(view);
            }
        }
    }

    // Only detach view when API version is 21
    public static void detachHolderView(TextSampler holder) {
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && holder != null) {
            ViewParent parent = holder.currentProgress.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(holder.currentProgress);
            }
        }
    }

    /**
     * Unlike detachFromParent, this removes the view on every API level.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(view);
            }
        }
    }

    public static void attachView(ViewGroup parent, View child) {
        ViewParent child_parent = child.getParent();
        // The child is removed from any current parent first, because ViewGroup.addView throws
        // IllegalStateException when the child already has a parent.
        if ((null != child_parent) && (child_parent instanceof ViewGroup)) {
            ViewGroup oldParent = (ViewGroup) child_parent;
            oldParent.removeView(child);
        }
        parent.addView(child);
    }

    public static void attachViewAt(ViewGroup parent, View child, int index) {
        ViewParent child_parent = child.getParent();
        if ((null != child_parent) && (child_parent instanceof ViewGroup)) {
            ViewGroup oldParent = (ViewGroup) child_parent;
            oldParent.removeView(child);
        }
        // If parent is already the child's parent, the removal shifts later children down, so
        // index counts positions without the child.
        parent.addView(child, index);
    }

    public static LayoutInflater createThemedInflater(Context context, boolean isNight) {
        if (context == null) {
            return null;
        }
        // cloneInContext gives a new inflater bound to the themed wrapper, so views it inflates
        // use the night or light style while the context's own inflater keeps its theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                isNight ? R.style.bdreader_fast_scroll_thumb_night :
                        R.style.bdreader_fast_scroll_thumb_light);
        return LayoutInflater.from(context).cloneInContext(wrapper);
    }

    // Searches the view tree for the sample text and stores its default text color
    public static boolean findSampleTextColor(ViewGroup group) {
        if (group == null) {
            return false;
        }
        int childCount = group.getChildCount();
        // Depth-first search in child order; it stops at the first TextView whose text equals the
        // sample, and TextView subclasses count too.
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if ("SOME_SAMPLE_TEXT".equals(textView.getText().toString())) {
                    sampleTextColor = textView.getTextColors().getDefaultColor();
                    return true;
                }
            } else if (child instanceof ViewGroup) {
                if (findSampleTextColor((ViewGroup) child)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static JSONObject createJson() {
        // Returns a new, empty object on each call.
        return new JSONObject();
    }

}
