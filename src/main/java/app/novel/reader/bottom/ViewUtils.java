/*
 * Static helpers for the reader's bottom views. They move views between parents, show and hide the
 * soft keyboard, throttle clicks, format dates, build storage paths, convert hex to and from
 * bytes, and make a themed inflater. The methods share only static state: lastClickTime for
 * throttling, a lazily built date format, and defaultTextColor, which findDefaultTextColor fills.
 * Loading the class installs a DefaultViewProvider into ProviderHolder.busMarker.
 */
package app.novel.reader.bottom;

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

import app.anim.layer.AdViewFactory;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import core.ad.inner.reader.marker.ProviderHolder;
import app.ad.inner.BusMarker;
import app.ad.inner.union.stats.UbcUtils;
import app.provider.util.StringUtils2;

public class ViewUtils implements BusMarker {
    /**
     * Null until findDefaultTextColor finds its marker text, then that TextView's default color.
     */
    public static Integer defaultTextColor;
    /**
     * Time of the last click that isTooFrequent let through, shared by every caller.
     */
    public static long lastClickTime;
    public static SimpleDateFormat dateFormat;

    static {
        // Runs once, at first use of any ViewUtils member.
        ProviderHolder.busMarker = new DefaultViewProvider();
    }

    /**
     * Returns true inside the window without moving lastClickTime, so a burst is measured from its
     * first accepted click. Example: last 1000, now 1300, j 500 gives a gap of 300, so true. At
     * 1600 the gap of 600 is not below 500, so it returns false and records 1600. A zero or
     * negative gap also counts as accepted.
     */
    public static boolean isTooFrequent(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (0 < currentTimeMillis - lastClickTime && currentTimeMillis - lastClickTime < j) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager;
        // Takes the service from the view's own context and does nothing for a null view.
        if (view == null || (inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method")) == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean showKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager;
        if (view == null || (inputMethodManager = (InputMethodManager) context.getSystemService("input_method")) == null) {
            return false;
        }
        return inputMethodManager.showSoftInput(view, 0);
    }

    public static void replaceView(ViewGroup viewGroup, View view) {
        // The view must leave its old parent first, because addView throws when the view already
        // has one. If viewGroup is that parent, the view simply moves to the end.
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
        viewGroup.addView(view);
    }

    public static void insertViewAt(ViewGroup viewGroup, View view, int i) {
        // Same move as replaceView, but at index i, counted after the removal.
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
        viewGroup.addView(view, i);
    }

    public static void detachView(View view) {
        ViewParent parent;
        if (view != null && (parent = view.getParent()) != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Synchronized because the shared SimpleDateFormat holds mutable state. 0 means no timestamp
     * and gives an empty string.
     */
    public static synchronized String formatDate(long j) {
        if (0 == j) {
            return "";
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }
        return dateFormat.format(new Date(j));
    }

    public static String buildDownloadPath(String str) {
        // A null name is treated as empty before joining it to the package dir.
        if (str == null) {
            str = "";
        }
        return StringUtils2.appendPair(new StringBuilder().append(UbcUtils.getPackageDir()), File.separator, str);
    }

    public static String buildSdcardPath(String str) {
        String str2;
        if (str == null) {
            str = "";
        }
        // Without storage permission no root is read, and an empty string comes back instead of a
        // path.
        if (CountdownTimer.isStorageGranted()) {
            str2 = Environment.getExternalStorageDirectory().getPath();
        } else {
            str2 = null;
        }
        return str2 != null ? StringUtils2.appendPair(StringUtils2.newBuilder(str2), File.separator, str) : "";
    }

    public static String getDownloadDir() {
        return StringUtils2.appendPair(new StringBuilder().append(UbcUtils.getPackageDir()), File.separator, "downloads");
    }

    public static String getExternalDownloadPath() {
        return UbcUtils.getAppContext().getExternalFilesDir("downloads").getPath();
    }

    public static String getLegacyDownloadDir() {
        try {
            // If reading external storage throws, the bare fallback name is returned instead of a
            // full path. getOfflineDataDir below does the same.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "VendorApp" + File.separator + "downloads";
        } catch (Exception e) {
            e.printStackTrace();
            return "VendorApp";
        }
    }

    public static String getOfflineDataDir() {
        String path;
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vendor/mainapp/Books" + File.separator + "offlinedata";
        } catch (Exception e) {
            e.printStackTrace();
            path = "VendorApp";
        }
        return path;
    }

    public static JSONObject newJsonObject() {
        return new JSONObject();
    }

    public static int hexDigitValue(char c, int i) {
        // Accepts 0-9 and letters in either case. The index appears only in the error message.
        int digit = Character.digit(c, 16);
        if (digit != -1) {
            return digit;
        }
        throw new RuntimeException("Illegal hexadecimal character " + c + " at index " + i);
    }

    public static byte[] hexToBytes(char[] cArr) {
        int length = cArr.length;
        // Odd length: throws in debug builds, otherwise returns null.
        if ((length & 1) != 0) {
            if (UbcUtils.isDebug) {
                throw new RuntimeException("Odd number of characters.");
            }
            return null;
        }
        // Two characters per byte: "0a1F" gives {0x0a, 0x1f}.
        byte[] bArr = new byte[length >> 1];
        int i = 0;
        int j = 0;
        while (i < length) {
            try {
                // High nibble first. A bad character throws out of hexDigitValue into the catch,
                // so the whole call returns null rather than a partial array.
                int high = hexDigitValue(cArr[i], i) << 4;
                i++;
                int value = high | hexDigitValue(cArr[i], i);
                i++;
                bArr[j] = (byte) (value & 255);
                j++;
            } catch (RuntimeException e) {
                if (UbcUtils.isDebug) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        return bArr;
    }

    public static String bytesToHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        // Null and empty input both give null, not an empty string.
        if (bArr == null || bArr.length <= 0) {
            return null;
        }
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 maps a signed byte to 0..255, so -1 gives "ff". A single digit such
            // as "a" for 10 gets a leading 0, so each byte becomes two lowercase characters.
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static LayoutInflater createThemedInflater(Context context, boolean z) {
        if (context == null) {
            return null;
        }
        // The cloned inflater applies the night style when z is true and the light style
        // otherwise, leaving the context's own inflater unchanged.
        return LayoutInflater.from(context).cloneInContext(new ContextThemeWrapper(context, z ? R.style.bdreader_fast_scroll_thumb_night : R.style.bdreader_fast_scroll_thumb_light));
    }

    public static void openPage(Context context, String str, String str2) {
        AdViewFactory.launchPage(context, str, str2);
    }

    // Detaches only on API level 21.
    public static void detachFromParent(BrowserPage browserPage) {
        ViewParent parent;
        // Removes the page's webView, not the page itself, from the ViewGroup holding it.
        if (Build.VERSION.SDK_INT == 21 && browserPage != null && (parent = browserPage.webView.getParent()) != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(browserPage.webView);
        }
    }

    // Detaches only on API level 21.
    public static void removeFromParent(View view) {
        ViewParent parent;
        if (Build.VERSION.SDK_INT == 21 && view != null && (parent = view.getParent()) != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Depth-first search: each child group is searched before later siblings. The first TextView
     * whose text is exactly SOME_SAMPLE_TEXT stores its default color, and true then ends the
     * search at every level.
     */
    public static boolean findDefaultTextColor(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if ("SOME_SAMPLE_TEXT".equals(textView.getText().toString())) {
                    defaultTextColor = textView.getTextColors().getDefaultColor();
                    return true;
                }
            } else if (childAt instanceof ViewGroup) {
                if (findDefaultTextColor((ViewGroup) childAt)) {
                    return true;
                }
            }
        }
        return false;
    }
}
