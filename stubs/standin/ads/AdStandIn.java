/*
 * Stand-in helper shared by the ad network stand-ins in stubs/ (GroMore, TopOn, Pangle, Kuaishou,
 * GDT, Sigmob, mobads, the voice-ad SDK). It is no ad network: it decides whether a placement
 * fills, hands out the eCPM a placement bids, posts callbacks to the main thread and builds the
 * plain placeholder views and windows that the stand-ins show.
 */
package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AdStandIn {
    /** Error code the stand-ins report when a placement does not fill. */
    public static final int NO_FILL = 20001;
    public static final String NO_FILL_MSG = "no fill";
    /** eCPM in cents that a placement bids unless set otherwise. */
    public static final String DEFAULT_ECPM = "1000";

    private static final Set<String> NO_FILL_IDS = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> ECPM = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Dialog current;

    private AdStandIn() {
    }

    /** Marks a placement as not filling (or filling again). The system property
     * "standin.ads.nofill" (comma separated placement ids, or "*") does the same for a run. */
    public static void setNoFill(String placeId, boolean noFill) {
        if (noFill) {
            NO_FILL_IDS.add(placeId);
        } else {
            NO_FILL_IDS.remove(placeId);
        }
    }

    /** Sets the eCPM in cents that a placement bids ("standin.ads.ecpm" sets it for all). */
    public static void setEcpm(String placeId, String cents) {
        ECPM.put(placeId, cents);
    }

    public static void reset() {
        NO_FILL_IDS.clear();
        ECPM.clear();
        current = null;
    }

    public static boolean fills(String placeId) {
        String prop = System.getProperty("standin.ads.nofill", "");
        if ("*".equals(prop)) {
            return false;
        }
        for (String id : prop.split(",")) {
            if (!id.isEmpty() && id.trim().equals(placeId)) {
                return false;
            }
        }
        return placeId == null || !NO_FILL_IDS.contains(placeId);
    }

    public static String ecpm(String placeId) {
        String v = placeId == null ? null : ECPM.get(placeId);
        if (v == null) {
            v = System.getProperty("standin.ads.ecpm", DEFAULT_ECPM);
        }
        return v;
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /** Runs the callback on the main thread after the current message. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Runs the callback on the main thread after the delay. */
    public static void postDelayed(Runnable r, long millis) {
        MAIN.postDelayed(r, millis);
    }

    /** A plain placeholder: a coloured box with a label; a tap on it counts as an ad click. */
    public static View placeholder(Context context, String label, final Runnable onClick) {
        TextView tv = new TextView(context);
        tv.setText(label);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4f));
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(120);
        tv.setTag("standin_ad");
        if (onClick != null) {
            tv.setOnClickListener(v -> onClick.run());
        }
        return tv;
    }

    /** Puts a placeholder into the container, replacing what it held. */
    public static View showIn(ViewGroup container, String label, Runnable onClick) {
        View v = placeholder(container.getContext(), label, onClick);
        container.removeAllViews();
        container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Shows a full-screen placeholder window with a close button; a tap on the placeholder is a
     * click, the close button (or back) closes it and runs onClose once.
     */
    public static Dialog showFullScreen(Context context, String label, Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(context);
        close.setText("Close");
        close.setTag("standin_ad_close");
        root.addView(close);
        root.addView(placeholder(context, label, onClick), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(root);
        final boolean[] closed = {false};
        dialog.setOnDismissListener(d -> {
            if (!closed[0]) {
                closed[0] = true;
                if (current == dialog) {
                    current = null;
                }
                if (onClose != null) {
                    onClose.run();
                }
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        current = dialog;
        return dialog;
    }

    /** The full-screen placeholder showing now, or null. */
    public static Dialog currentFullScreen() {
        return current;
    }
}
